/*
 * Reports whether an offer subscription succeeded or failed with a message.
 */
package com.pridaria.api.tradingdata.offers;

public interface IOfferSubscriberCallback {
    void onSuccess();

    void onError(String errorMessage);
}
