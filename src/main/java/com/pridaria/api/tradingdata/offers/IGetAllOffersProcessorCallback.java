/*
 * Receives either the offer updates of one get-all-offers request or its error text.
 */
package com.pridaria.api.tradingdata.offers;

import com.pridaria.api.entity.offer.OfferUpdate;

public interface IGetAllOffersProcessorCallback {
    void invoke(OfferUpdate[] newOfferUpdates);

    void onError(String errorMessage);
}
