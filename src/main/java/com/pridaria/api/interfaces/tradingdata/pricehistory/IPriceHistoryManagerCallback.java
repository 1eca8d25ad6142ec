/*
 * Passed to getPrices, this receives either an error or the history response.
 */
package com.pridaria.api.interfaces.tradingdata.pricehistory;

import com.pridaria.api.interfaces.errors.IFXConnectLiteError;

public interface IPriceHistoryManagerCallback {

    void onError(IFXConnectLiteError error);

    void onSuccess(IPriceHistoryResponse response);
}
