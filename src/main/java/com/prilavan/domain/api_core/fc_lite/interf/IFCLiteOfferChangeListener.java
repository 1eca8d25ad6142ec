/*
 * Offer-change listener from the trading API that also registers app-level listeners.
 * Single-update listeners are given together with an offer ID. General data-update listeners are
 * added and removed one at a time by reference, and one subscription-change listener can be set.
 */
package com.prilavan.domain.api_core.fc_lite.interf;

import com.pridaria.api.interfaces.tradingdata.offers.IOfferChangeListener;
import com.prilavan.db.entity.OfferEntity;
import com.prilavan.domain.callback.IDataUpdateListener;
import com.prilavan.domain.callback.ISingleUpdateListener;
import com.prilavan.domain.callback.ISubscriptionChangeListener;

public interface IFCLiteOfferChangeListener extends IOfferChangeListener {
    void setUpSingleUpdateListener(String offerId, ISingleUpdateListener<OfferEntity> singleUpdateListener);
    void setUpOfferId(String offerId);

    void addSingleUpdateListener(String offerId, ISingleUpdateListener<OfferEntity> listener);
    /**
     * Unlike the add method, removal takes no offer ID or listener argument.
     */
    void removeSingleUpdateListener();

    void addUpDataUpdateListener(IDataUpdateListener<OfferEntity> listener);
    void removeDataUpdateListener(IDataUpdateListener<OfferEntity> listener);

    void setUpSubscriptionChangeListener(ISubscriptionChangeListener subscriptionChangeListener);
}
