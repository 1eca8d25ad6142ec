package com.pridaria.api.interfaces.tradingdata.offers;

import com.pridaria.api.entity.offer.RawOffer;
import com.pridaria.api.interfaces.errors.IFXConnectLiteError;

/**
 * Callback for real time offers.
 */
public interface IRawOffersSnapshotCallback {

    /**
     * Called when success.
     * @param rawOffers actual offers.
     */
    void onSuccess(RawOffer[] rawOffers);

    /**
     * Called when error.
     *
     * @param error brief and detail description of error
     */
    void onError(IFXConnectLiteError error);

}
