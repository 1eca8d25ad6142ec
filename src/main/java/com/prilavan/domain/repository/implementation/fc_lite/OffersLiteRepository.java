/*
 * Keeps an ordered list of offers for the subscribed instruments and keeps it current as live
 * offer changes arrive. getInitialOfferList builds the list from the offers manager, applies
 * per-user order values stored in the database, sorts it and caches it; getUpdatedOfferList
 * rebuilds it and reuses the cached entity objects. As its own offer change listener, the class
 * updates cached entries in place and posts the changed index to one registered listener through
 * the Handler. getInitialOfferList must run first, because the update path and onChange read the
 * cache.
 */
package com.prilavan.domain.repository.implementation.fc_lite;

import android.os.Handler;

import com.pridaria.api.IFXConnectLiteSession;
import com.pridaria.api.entity.instrument.Instrument;
import com.pridaria.api.entity.offer.Offer;
import com.pridaria.api.entity.offer.OfferInfo;
import com.pridaria.api.interfaces.tradingdata.IDataManagerStateChangeListener;
import com.pridaria.api.interfaces.tradingdata.instruments.IInstrumentsManager;
import com.pridaria.api.interfaces.tradingdata.offers.IOfferChangeListener;
import com.pridaria.api.interfaces.tradingdata.offers.IOffersManager;
import com.prilavan.db.DbException;
import com.prilavan.db.IDbHelper;
import com.prilavan.db.entity.OfferEntity;
import com.prilavan.db.entity.SimpleOfferEntity;
import com.prilavan.domain.callback.IValueUpdateListener;
import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.domain.repository.interf.IOffersRepository;
import com.prilavan.model.local.SortCriteria;
import com.prilavan.model.local.SortOrder;
import com.prilavan.model.mapper.core.IMapper;
import com.prilavan.ui.offers.OffersComparator;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The repository subscribes itself, so offer changes arrive at its own onChange.
 */
public class OffersLiteRepository implements IOffersRepository, IOfferChangeListener {

    private final IInstrumentsManager instrumentsManager;
    private final Handler handler;
    /**
     * Null until getInitialOfferList runs; both list builders replace it with their new list.
     */
    List<SimpleOfferEntity> cachedOfferEntities;
    /**
     * Not final, because refreshOffers swaps in the current session's manager.
     */
    private IOffersManager offersManager;
    private OffersComparator offersComparator;
    private int noUpdatesCount;
    private final IForexConnectLiteHelper forexConnectLiteHelper;
    /**
     * Volatile because it is written by add and remove calls but read inside runnables run on the
     * handler's thread.
     */
    private volatile IValueUpdateListener<Integer> updateListener;
    private final IDbHelper dbHelper;

    private final IMapper<Offer,OfferEntity> offerMapper;

    @Inject
    public OffersLiteRepository(IForexConnectLiteHelper forexConnectLiteHelper,
                                IMapper<Offer,OfferEntity> offerMapper,
                                Handler handler,
                                IDbHelper dbHelper) {

        this.offerMapper = offerMapper;
        this.handler = handler;
        this.forexConnectLiteHelper = forexConnectLiteHelper;
        this.dbHelper = dbHelper;
        this.offersManager = forexConnectLiteHelper.getOffersManager();
        this.instrumentsManager = forexConnectLiteHelper.getInstrumentManager();
        // Fixed at NONE and DEFAULT; no code in this class replaces it.
        this.offersComparator = new OffersComparator(SortOrder.NONE, SortCriteria.DEFAULT);
    }

    @Override
    public void addDataUpdateListener(final IValueUpdateListener<Integer> updateListener) {
        // Subscribing comes before the listener is stored, which is safe because the posted
        // runnable checks for null when it runs.
        offersManager.subscribeOfferChange(this);
        this.updateListener = updateListener;
    }

    @Override
    public void removeDataUpdateListener() {
        offersManager.unsubscribeOfferChange(this);
        updateListener = null;
    }

    @Override
    public OfferEntity getSingleOffer(final String offerId) {

        Offer offer = offersManager.getOfferById(offerId);
        // A missing offer returns null rather than going through the mapper.
        if (offer == null)
            return null;

        return offerMapper.map(offer);

    }

    @Override
    public List<SimpleOfferEntity> getInitialOfferList() {

        Instrument[] subbedInstruments = instrumentsManager.getSubscribedInstruments();

        List<SimpleOfferEntity> offerEntities = new ArrayList<>();
        // Instruments that have no offer yet are left out of the list.
        for (Instrument subbedInstrument : subbedInstruments) {

            SimpleOfferEntity simpleOfferEntity = new SimpleOfferEntity(subbedInstrument);
            Offer offer = offersManager.getOfferById(subbedInstrument.getOfferId());

            if (offer != null) {
                simpleOfferEntity.update(offer);
                offerEntities.add(simpleOfferEntity);
            }
        }

        try {
            // On a database error the list is still sorted and returned, only without the stored
            // local orders.
            fillLocalOrder(offerEntities);
        } catch (DbException e) {
            e.printStackTrace();
        }

        // Sorting follows fillLocalOrder, so the comparator sees the stored local orders.
        offerEntities.sort(offersComparator);

        cachedOfferEntities = offerEntities;
        return offerEntities;
    }

    @Override
    public List<SimpleOfferEntity> getUpdatedOfferList() {

        Instrument[] subbedInstruments = instrumentsManager.getSubscribedInstruments();

        // Returns null while the offers manager is not loaded, so callers must handle null.
        if (!offersManager.getState().isLoaded()) {
            return null;
        }

        List<SimpleOfferEntity> simpleOfferEntities = new ArrayList<>();
        for (Instrument subbedInstrument : subbedInstruments) {

            SimpleOfferEntity simpleOfferEntity = new SimpleOfferEntity(subbedInstrument);

            // indexOf uses SimpleOfferEntity.equals; reusing the cached object keeps values set
            // earlier, such as local order, and keeps object identity across rebuilds.
            int index = cachedOfferEntities.indexOf(simpleOfferEntity);
            if (index > -1) {
                simpleOfferEntity = cachedOfferEntities.get(index);
            }

            Offer offer = offersManager.getOfferById(subbedInstrument.getOfferId());


            if (offer != null) {
                simpleOfferEntity.update(offer);
                simpleOfferEntities.add(simpleOfferEntity);
            }
        }
        // This list is not re-sorted, so its order follows the subscribed instruments rather than
        // the comparator.
        cachedOfferEntities = simpleOfferEntities;
        return simpleOfferEntities;
    }

    @Override
    public List<SimpleOfferEntity> getCachedOfferList() {
        // Returns the cached list itself, which is null before the first getInitialOfferList call.
        return cachedOfferEntities;
    }

    @Override
    public void refreshInstrumentManager(final IDataManagerStateChangeListener stateChangeListener) {
        // The listener is subscribed before refresh starts, so it is in place for the state
        // changes the refresh causes.
        instrumentsManager.subscribeStateChange(stateChangeListener);
        instrumentsManager.refresh();
    }

    @Override
    public void refreshOffers() {
        IFXConnectLiteSession session = forexConnectLiteHelper.getSession();
        // Later lookups and unsubscribe calls go to this new manager object.
        offersManager = session.getOffersManager();
    }

    @Override
    public void onAdd(final OfferInfo offerInfo) {
    }

    @Override
    public void onChange(final OfferInfo offerInfo) {

        // Finds the first cached entry with the same offer id, updates it in place, and keeps its
        // index; for example, a change to the third entry posts 2.
        int position = -1;
        for (int i = 0; i < cachedOfferEntities.size(); i++) {
            SimpleOfferEntity e = cachedOfferEntities.get(i);
            if (e.getOfferId().equals(offerInfo.getOfferId())) {
                Offer changedOffer = offersManager.getOfferById(offerInfo.getOfferId());
                e.update(changedOffer);
                position = i;
                break;
            }
        }

        if (position != -1) {
            int finalPosition = position;
            handler.post(() -> {
                // The listener is read when the runnable runs, so one removed after posting gets
                // no call.
                if (updateListener!=null) {
                    updateListener.onValueUpdated(finalPosition);
                }
            });
        }

    }

    /**
     * Copies stored local orders onto matching entities, matched by equals; a stored 0 counts as
     * no order, and a null or empty stored list leaves every entity unchanged.
     */
    private void fillLocalOrder(List<SimpleOfferEntity> offerEntities) throws DbException {
        List<SimpleOfferEntity> userOrderOffers = dbHelper.getOffers();

        if (userOrderOffers == null || userOrderOffers.size() == 0) {
            return;
        }

        for (SimpleOfferEntity offerEntity : offerEntities) {
            int index = userOrderOffers.indexOf(offerEntity);
            if (index >= 0) {
                int order = userOrderOffers.get(index).getLocalOrder();
                if (order != 0) {
                    offerEntity.setLocalOrder(order);
                }
            }
        }
    }
}
