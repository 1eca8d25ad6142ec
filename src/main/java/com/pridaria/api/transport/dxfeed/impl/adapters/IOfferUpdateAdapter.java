/*
 * Lifecycle for attaching quote handling to a dxFeed connection and detaching it.
 */
package com.pridaria.api.transport.dxfeed.impl.adapters;

import com.pridaria.api.transport.dxfeed.IDXFeedConnection;

public interface IOfferUpdateAdapter
{
    void start(IDXFeedConnection connection);

    void stop();
}
