/*
 * Adapts the price-history manager's callback to the request's owner: onSuccess passes the
 * response and onError passes the error's message to the IFCLiteHistoryListener stored in the
 * FCLiteRequestInfo, handing that request info back each time so the owner can match the result to
 * its request.
 */
package com.prilavan.domain.indicore.fxlitebridge.history.implementation;

import com.pridaria.api.interfaces.errors.IFXConnectLiteError;
import com.pridaria.api.interfaces.tradingdata.pricehistory.IPriceHistoryManagerCallback;
import com.pridaria.api.interfaces.tradingdata.pricehistory.IPriceHistoryResponse;

public class FCLiteResponseListener implements IPriceHistoryManagerCallback {

    private final FCLiteRequestInfo requestInfo;

    public FCLiteResponseListener(FCLiteRequestInfo requestInfo ) {
        this.requestInfo = requestInfo;
    }

    @Override
    public void onSuccess(IPriceHistoryResponse response) {
        requestInfo.getOwner().onRequestCompleted(requestInfo, response);
    }

    @Override
    public void onError(IFXConnectLiteError error) {
        requestInfo.getOwner().onRequestFailed(requestInfo, error.getMessage());
    }
}
