/*
 * Receives the outcome of one request: the page of prices on success or an error text on failure,
 * each paired with the request's stored settings.
 */
package com.prilavan.domain.indicore.fxlitebridge.history.abstraction;

import com.pridaria.api.interfaces.tradingdata.pricehistory.IPriceHistoryResponse;
import com.prilavan.domain.indicore.fxlitebridge.history.implementation.FCLiteRequestInfo;

public interface IFCLiteHistoryListener {
    void onRequestCompleted(FCLiteRequestInfo requestInfo, IPriceHistoryResponse response);

    void onRequestFailed(FCLiteRequestInfo requestInfo, String error);
}
