/*
 * Fetches price history over an IDXFeedConnection, with start and stop around its use. getPrices
 * asks for one symbol's date range and getMultiplePrices asks for several at once. Both report
 * through the callback.
 */
package com.pridaria.api.transport.dxfeed;

import com.pridaria.api.entity.pricehistory.Timeframe;
import com.pridaria.api.transport.dxfeed.impl.mediators.PriceHistoryDxfRequest;

import java.util.Date;

public interface IDXFeedPriceHistoryMediator {

    void start();
    void stop();
    void getPrices(String symbol, Timeframe timeframe, Date from, Date to, int batchId, IDXFeedPriceHistoryMediatorCallback callback);
    void getMultiplePrices(PriceHistoryDxfRequest[] items, IDXFeedPriceHistoryMediatorCallback callback);

}
