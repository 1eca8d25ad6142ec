/*
 * Declares offer access: cached, updated and initial offer lists, single offer lookup, an offer
 * refresh, and an instrument manager refresh that reports state changes. It also declares one
 * integer value listener that is added and then removed.
 */
package com.prilavan.domain.repository.interf;

import com.pridaria.api.interfaces.tradingdata.IDataManagerStateChangeListener;
import com.prilavan.db.entity.OfferEntity;
import com.prilavan.db.entity.SimpleOfferEntity;
import com.prilavan.domain.callback.IValueUpdateListener;

import java.util.List;

public interface IOffersRepository {

    void addDataUpdateListener(IValueUpdateListener<Integer> valueUpdateListener);

    List<SimpleOfferEntity> getCachedOfferList();

    List<SimpleOfferEntity> getUpdatedOfferList();

    void refreshOffers();

    /**
     * Takes no argument, unlike addDataUpdateListener.
     */
    void removeDataUpdateListener();

    List<SimpleOfferEntity> getInitialOfferList();

    void refreshInstrumentManager(IDataManagerStateChangeListener stateChangeListener);

    OfferEntity getSingleOffer(String offerId);
}
