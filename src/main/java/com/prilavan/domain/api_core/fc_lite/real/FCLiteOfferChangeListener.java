/*
 * Turns offer events from the trading API into OfferEntity notifications for registered listeners,
 * always delivered through the given Handler. onChange looks up the offer's instrument and handles
 * the event as an add only when its subscription status is "T". onAdd maps the current offer and
 * posts onDataAdded to each data listener. offerEquals either applies new values to an existing
 * entity and notifies three listener groups, or marks the entity "D" and removes it from the
 * caller's list. The listener collections are plain lists and maps, changed by the registration
 * methods and read inside the posted tasks.
 */
package com.prilavan.domain.api_core.fc_lite.real;

import android.os.Handler;

import com.pridaria.api.entity.instrument.Instrument;
import com.pridaria.api.entity.offer.Offer;
import com.pridaria.api.entity.offer.OfferInfo;
import com.prilavan.db.entity.OfferEntity;
import com.prilavan.domain.api_core.fc_lite.interf.IFCLiteOfferChangeListener;
import com.prilavan.domain.callback.IDataUpdateListener;
import com.prilavan.domain.callback.ISingleUpdateListener;
import com.prilavan.domain.callback.ISubscriptionChangeListener;
import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.model.mapper.core.IMapper;
import com.prilavan.model.updater.IDataUpdater;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class FCLiteOfferChangeListener implements IFCLiteOfferChangeListener {

    private final IMapper<Offer, OfferEntity> offerMapper;
    private final IForexConnectLiteHelper forexConnectLiteHelper;
    private final Handler handler;
    /**
     * Duplicates are allowed, so a listener added twice receives each event twice.
     */
    private final List<IDataUpdateListener<OfferEntity>> dataUpdateListeners = new ArrayList<>();
    /**
     * Keyed by offer id with one listener per id; a later setUp for the same id replaces the
     * earlier listener.
     */
    private final Map<String, ISingleUpdateListener<OfferEntity>> singleUpdateListenerMap = new HashMap<>();
    /**
     * Every listener in this list follows the single offerId field, not the id it was added with.
     */
    private final List<ISingleUpdateListener<OfferEntity>> singleUpdateListenerList = new ArrayList<>();
    private final IDataUpdater<Offer, OfferEntity> offerUpdater;
    /**
     * volatile, so the id most recently written by any thread is the one offerEquals compares
     * against.
     */
    private volatile String offerId;
    private ISubscriptionChangeListener subscriptionChangeListener;

    public FCLiteOfferChangeListener(IForexConnectLiteHelper forexConnectLiteHelper,
                                     IMapper<Offer, OfferEntity> offerMapper,
                                     Handler handler,
                                     IDataUpdater<Offer, OfferEntity> offerUpdater) {
        this.offerMapper = offerMapper;
        this.forexConnectLiteHelper = forexConnectLiteHelper;
        this.handler = handler;
        this.offerUpdater = offerUpdater;
    }

    @Override
    public void onChange(OfferInfo offerInfo) {
        // This local shadows the offerId field, so onChange works only with the event's own id.
        String offerId = offerInfo.getOfferId();
        Instrument instrument = forexConnectLiteHelper.getInstrumentManager().getInstrumentByOfferId(offerId);
        forexConnectLiteHelper.getOffersManager().getOfferById(offerId);
        String subscriptionStatus = instrument.getSubscriptionStatus();
        // Events for instruments with any other status produce no listener call.
        if (subscriptionStatus.equals("T")) {
            onAdd(offerInfo);
        }
    }


    private void offerEquals(Instrument instrument, OfferEntity mappedOffer,
                             ListIterator<OfferEntity> listIterator, Offer offer) {
        if (!instrument.getSubscriptionStatus().equals("T")) {
            offerNotTrade(mappedOffer, listIterator);
        } else {
            // New values are applied in place, so listeners receive the same entity object that
            // sits in the caller's list.
            offerUpdater.update(offer, mappedOffer);

            // Posted as one task that walks the list when it runs, so it sees the listeners
            // registered at that moment.
            handler.post(() -> {
                for (IDataUpdateListener<OfferEntity> listener : dataUpdateListeners) {
                    listener.onDataChanged(mappedOffer);
                }
            });

            handler.post(() -> {
                for (int i = 0; i < singleUpdateListenerMap.size(); i++) {
                    ISingleUpdateListener<OfferEntity> offerEntityISingleUpdateListener = singleUpdateListenerMap.get(mappedOffer.getOfferId());
                    if (offerEntityISingleUpdateListener != null) {
                        offerEntityISingleUpdateListener.onItemUpdated(mappedOffer);
                    }
                }
            });

            // The list listeners fire only for the tracked offer; while offerId is null, equals is
            // false and nothing fires.
            if (mappedOffer.getOfferId().equals(offerId)) {
                handler.post(() -> {
                    for (ISingleUpdateListener<OfferEntity> listener : singleUpdateListenerList)
                        listener.onItemUpdated(mappedOffer);
                });
            }
        }
    }

    private void offerNotTrade(OfferEntity mappedOffer, ListIterator<OfferEntity> listIterator) {
        // Marked "D" before removal, so listeners that get onDataRemoved see the new status.
        mappedOffer.setSubscriptionStatus("D");

        // Removes the element last returned by the caller's iterator, so the caller must have
        // called next or previous first.
        listIterator.remove();
        // Posts one task per listener here, while updates post one task for all listeners.
        for (IDataUpdateListener<OfferEntity> listener : dataUpdateListeners) {
            handler.post(() -> listener.onDataRemoved(mappedOffer));
        }
    }

    @Override
    public void onAdd(OfferInfo offerInfo) {

        String offerId = offerInfo.getOfferId();
        Offer offer = forexConnectLiteHelper.getOffersManager().getOfferById(offerId);
        // Mapped once, so every listener receives the same entity instance.
        OfferEntity mappedOffer = offerMapper.map(offer);

        for (IDataUpdateListener<OfferEntity> listener : dataUpdateListeners) {
            handler.post(() -> listener.onDataAdded(mappedOffer));
        }
    }

    @Override
    public void setUpSubscriptionChangeListener(ISubscriptionChangeListener listener) {
        this.subscriptionChangeListener = listener;
    }

    @Override
    public void addUpDataUpdateListener(IDataUpdateListener<OfferEntity> listener) {
        dataUpdateListeners.add(listener);
    }

    @Override
    public void removeDataUpdateListener(IDataUpdateListener<OfferEntity> listener) {
        dataUpdateListeners.remove(listener);
    }

    @Override
    public void addSingleUpdateListener(String offerId, ISingleUpdateListener<OfferEntity> listener) {
        // Overwrites the tracked id for the whole list: after adding listeners for A and then B,
        // all of them fire only for B.
        this.offerId = offerId;
        singleUpdateListenerList.add(listener);
    }

    @Override
    public void setUpSingleUpdateListener(String offerId, ISingleUpdateListener<OfferEntity> listener) {
        singleUpdateListenerMap.put(offerId, listener);
    }

    @Override
    public void removeSingleUpdateListener() {
        // Clears both single-update registries together and leaves the data listeners in place.
        singleUpdateListenerMap.clear();
        singleUpdateListenerList.clear();
    }

    @Override
    public void setUpOfferId(String offerId) {
        // Changes which offer the list listeners follow without touching the listeners themselves.
        this.offerId = offerId;
    }
}
