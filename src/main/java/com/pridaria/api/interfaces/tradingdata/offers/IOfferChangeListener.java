package com.pridaria.api.interfaces.tradingdata.offers;

import com.pridaria.api.entity.offer.OfferInfo;

/**
 * Listener to offer data manager changes.
 */
public interface IOfferChangeListener {
    /**
     * Called when offer data was changed.
     *
     * @param offerInfo Updated offer data.
     */
    void onChange(OfferInfo offerInfo);
    /**
     * Called when an offer is added, with that offer's data.
     */
    void onAdd(OfferInfo offerInfo);
}
