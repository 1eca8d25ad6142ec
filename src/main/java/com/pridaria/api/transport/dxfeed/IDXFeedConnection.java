/*
 * Describes a DXFeed connection: connect to a host, watch state through listeners, set an auth
 * token, and subscribe for quotes or time series.
 */
package com.pridaria.api.transport.dxfeed;

import com.pridaria.api.transport.dxfeed.impl.requestmessage.entity.DXFeedSubscribeForTimeSeriesRequest;

public interface IDXFeedConnection {

    void connect(String host);
    void close();

    void subscribeStateChange(IDXFeedConnectionStateListener listener);
    void unsubscribeStateChange(IDXFeedConnectionStateListener listener);

    IDXFeedConnectionState getState();

    // dxfeed api features
    void setAuthToken(String value);

    /**
     * The callback has only onSuccess and onError, so the series data itself reaches only the
     * listeners registered with subscribeToReceiveTimeSeries. Quotes follow the same split.
     */
    void subscribeForTimeSeries(DXFeedSubscribeForTimeSeriesRequest[] items, IDXFeedSubscriptionCallback callback);
    void unsubscribeFromTimeSeries(DXFeedSubscribeForTimeSeriesRequest[] items, IDXFeedSubscriptionCallback callback);
    void subscribeToReceiveTimeSeries(IDXFeedReceiveTimeSeriesListener listener);
    void unsubscribeFromReceiveTimeSeries(IDXFeedReceiveTimeSeriesListener listener);

    void subscribeForQuotes(String[] symbols, IDXFeedSubscriptionCallback callback);
    void unsubscribeFromQuotes(String[] symbols, IDXFeedSubscriptionCallback callback);
    void subscribeToReceiveQuotes(IDXFeedReceiveQuotesListener listener);
    void unsubscribeFromReceiveQuotes(IDXFeedReceiveQuotesListener listener);

}
