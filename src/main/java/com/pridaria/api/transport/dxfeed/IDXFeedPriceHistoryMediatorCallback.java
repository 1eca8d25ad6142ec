/*
 * Gets per-symbol results, either time series on success or an IFXConnectLiteError, plus
 * onAllComplete.
 */
package com.pridaria.api.transport.dxfeed;

import com.pridaria.api.interfaces.errors.IFXConnectLiteError;
import com.pridaria.api.transport.dxfeed.impl.DXFeedTimeSeria;

public interface IDXFeedPriceHistoryMediatorCallback {

    void onAllComplete();

    void onSuccess(String symbol, DXFeedTimeSeria[] timeSeries);
    void onError(String symbol, IFXConnectLiteError connectLiteError);

}
