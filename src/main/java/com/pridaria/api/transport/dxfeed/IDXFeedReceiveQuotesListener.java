/*
 * Receives a batch of DXFeedQuote items from a quote subscription.
 */
package com.pridaria.api.transport.dxfeed;

public interface IDXFeedReceiveQuotesListener {

    void onQuotesReceived(DXFeedQuote[] items);

}
