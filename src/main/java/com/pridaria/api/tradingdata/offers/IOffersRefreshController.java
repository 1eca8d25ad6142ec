/*
 * Declares reset, subscribed, refreshed and error steps of an offers refresh.
 */
package com.pridaria.api.tradingdata.offers;

public interface IOffersRefreshController {
    void reset();

    void setOffersSubscribed();

    void setRefreshed();

    void setError(String errorMessage);
}
