package com.pridaria.api.interfaces.tradingdata.offers;

import com.pridaria.api.entity.offer.Offer;
import com.pridaria.api.interfaces.tradingdata.IDataManager;

/**
 * Manages offer data.
 */
public interface IOffersManager extends IDataManager {
    /**
     * Subscribe to offer changes in real time (as they occur).
     *
     * @param offerChangeListener Instance of listener.
     */
    void subscribeOfferChange(IOfferChangeListener offerChangeListener);

    /**
     * Unsubscribe to offer changes in real time.
     *
     * @param offerChangeListener Instance of listener.
     */
    void unsubscribeOfferChange(IOfferChangeListener offerChangeListener);


    /**
     * Loads raw offers snapshot,
     *
     * @param offerIds offer ids
     * @param callback callback for handling result
     */
    void getRawOffersSnapshot(String[] offerIds, IRawOffersSnapshotCallback callback);

    /**
     * Get all actual offers.
     *
     * @return List of actual offers.
     */
    Offer[] getAllOffers();

    /**
     * Get actual offers.
     *
     * @param offerId Offer to get.
     * @return Currently obtained offer, that was returned by server or from cache or null if the instrument is not available
     */
    Offer getOfferById(String offerId);

    /**
     * Get actual offers.
     *
     * @return Currently obtained offer ids.
     */
    String[] getOfferIds();

    /**
     * Get the count of offers in the storage
     *
     * @return number of offers in the storage
     */
    int getCount();
}
