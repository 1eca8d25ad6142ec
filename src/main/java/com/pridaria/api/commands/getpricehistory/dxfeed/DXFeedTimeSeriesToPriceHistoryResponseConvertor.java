/*
 * Converts an array of DXFeed bars into a price-history response builder, walking the array from
 * its last element to its first, so output order is the reverse of input order. Each bar's open,
 * close, high and low become both the bid and the ask prices, each side shifted by its own
 * adjustment, and the bar count and last bar time are set at the end.
 */
package com.pridaria.api.commands.getpricehistory.dxfeed;

import com.pridaria.api.entity.pricehistory.PriceHistoryItemBuilder;
import com.pridaria.api.entity.pricehistory.PriceHistoryResponseBuilder;
import com.pridaria.api.transport.dxfeed.impl.DXFeedTimeSeria;

import java.util.Date;

public class DXFeedTimeSeriesToPriceHistoryResponseConvertor {

    public PriceHistoryResponseBuilder convert(DXFeedTimeSeria[] dxfeedTimeSeria, double bidAdj, double askAdj) {
        PriceHistoryResponseBuilder responseBuilder = new PriceHistoryResponseBuilder();
        responseBuilder.setIsBar(true);
        int count = 0;
        Date prevDate = null;
        // Walks backward: for bars [a, b, c] the items are added as c, b, a. On an empty array no
        // item is added, count stays 0 and prevDate stays null.
        for (int i = dxfeedTimeSeria.length - 1; i >= 0; i--) {
            DXFeedTimeSeria dXFeedTimeSeria = dxfeedTimeSeria[i];
            PriceHistoryItemBuilder qb = new PriceHistoryItemBuilder();
            qb.setDate(dXFeedTimeSeria.getTime());
            
            qb.setBidOpen(dXFeedTimeSeria.getOpen() + bidAdj);
            qb.setBidClose(dXFeedTimeSeria.getClose() + bidAdj);
            qb.setBidHigh(dXFeedTimeSeria.getHigh() + bidAdj);
            qb.setBidLow(dXFeedTimeSeria.getLow() + bidAdj);
            
            // Ask prices come from the same series, shifted by the ask adjustment.
            qb.setAskOpen(dXFeedTimeSeria.getOpen() + askAdj);
            qb.setAskClose(dXFeedTimeSeria.getClose() + askAdj);
            qb.setAskHigh(dXFeedTimeSeria.getHigh() + askAdj);
            qb.setAskLow(dXFeedTimeSeria.getLow() + askAdj);
            
            // The cast narrows the volume to an int.
            qb.setVolume((int) dXFeedTimeSeria.getVolume());
            responseBuilder.addPriceHistory(qb.build());
            count++;
            prevDate = dXFeedTimeSeria.getTime();
        }
        // prevDate ends as the time of element 0, the last one visited, so lastBarTime is the
        // first array element's time; it is null for an empty array.
        responseBuilder.setLastBarTime(prevDate);
        responseBuilder.setCount(count);
        return responseBuilder;
    }

}
