/*
 * Receives a batch of DXFeedTimeSeria items from a time-series subscription.
 */
package com.pridaria.api.transport.dxfeed;

import com.pridaria.api.transport.dxfeed.impl.DXFeedTimeSeria;

public interface IDXFeedReceiveTimeSeriesListener {

    void onTimeSeriesReceived(DXFeedTimeSeria[] items);

}
