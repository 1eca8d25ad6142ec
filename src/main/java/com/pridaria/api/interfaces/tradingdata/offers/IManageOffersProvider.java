package com.pridaria.api.interfaces.tradingdata.offers;

/**
 * Removes a single offer, given by its id, from the managed offers.
 */
public interface IManageOffersProvider {
    /**
     * Remove offer by id.
     *
     * @param offerId Offer to remove.
     */
    void removeOfferById(String offerId);
}
