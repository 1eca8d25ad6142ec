/*
 * Handles each completed or failed history page, paging backward until the requested range is
 * covered. A completed page is inserted at the front of the request's bar storage with dates
 * converted from UTC to EST. The request's end then moves to the page's first bar, and if more
 * than one period remains before the start, the checker is called again with the same settings.
 * The callback hears true when the range is covered, false on an empty page or failure, and
 * nothing once it is no longer valid.
 */
package com.prilavan.domain.indicore.fxlitebridge.history.implementation;

import com.pridaria.api.interfaces.tradingdata.pricehistory.IPriceHistoryResponse;
import com.prilavan.domain.indicore.common.callbacks.IndicoreHistoryCallback;
import com.prilavan.domain.indicore.fxlitebridge.history.abstraction.IFCLiteHistoricalDataCheck;
import com.prilavan.domain.indicore.fxlitebridge.history.abstraction.IFCLiteHistoryListener;
import com.prilavan.domain.indicore.fxlitebridge.history.abstraction.IFCLiteTimeConvertor;
import com.almenex.indicore3.BarPriceStorage;

import dagger.Lazy;

import java.util.Calendar;

import javax.inject.Inject;

public class FCLiteHistoryResponseListener implements IFCLiteHistoryListener {

    /**
     * Lazy defers getting the checker until the first follow-up page, since the checker is itself
     * built with this listener.
     */
    private final Lazy<IFCLiteHistoricalDataCheck> historicalDataCheck;
    private final IFCLiteTimeConvertor timeConvertor;

    @Inject
    FCLiteHistoryResponseListener(Lazy<IFCLiteHistoricalDataCheck> historicalDataCheck, IFCLiteTimeConvertor timeConvertor) {
        this.historicalDataCheck = historicalDataCheck;
        this.timeConvertor = timeConvertor;
    }

    @Override
    public void onRequestCompleted(final FCLiteRequestInfo requestInfo, final IPriceHistoryResponse response) {
        IndicoreHistoryCallback callback = requestInfo.getCallback();
        if (!callback.isValid()) {
            return;
        }

        // An empty page reports false even when earlier pages already filled the storage.
        if (response.getCount() == 0) {
            callback.onHistoryLoaded(false);
        } else {
            fillHistoryData(response, requestInfo);

            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTime(response.getDate(0));
            requestInfo.setTo(endCalendar);
            // Strictly greater: with periodLen 60000, a start at 10:00 and a first bar at 10:01
            // leave exactly 60000 ms, so loading finishes with true.
            if (Math.abs(requestInfo.getTo().getTimeInMillis() - requestInfo.getFrom().getTimeInMillis()) > requestInfo.getPeriodLen()) {
                String error = historicalDataCheck.get().check(requestInfo.getInstrument(), requestInfo.getPeriod(), requestInfo.getPeriodLen(), requestInfo.getFrom(), requestInfo.getTo(), requestInfo.getCount(),
                        requestInfo.isBid(), requestInfo.getCallback(), requestInfo.getBarPriceStorage());
                if (error != null)
                    throw new IllegalStateException(error);
            } else {
                requestInfo.getCallback().onHistoryLoaded(true);
            }
        }
    }

    @Override
    public void onRequestFailed(FCLiteRequestInfo requestInfo, String error) {
        IndicoreHistoryCallback callback = requestInfo.getCallback();
        if (!callback.isValid()) {
            return;
        }

        callback.onHistoryLoaded(false);
    }

    private void fillHistoryData(IPriceHistoryResponse response, FCLiteRequestInfo requestInfo) {
        BarPriceStorage bps = requestInfo.getBarPriceStorage();
        // Walking from the last index down to 0 with insertBarFirst leaves index 0 in front, so
        // the page keeps its order and lands ahead of bars stored by earlier calls.
        for (int i = response.getCount() - 1; i >= 0; --i) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(response.getDate(i));
            bps.insertBarFirst(timeConvertor.convertUtcToEst(cal), response.getBidOpen(i), response.getBidHigh(i), response.getBidLow(i), response.getBidClose(i),
                    response.getAskOpen(i), response.getAskHigh(i), response.getAskLow(i), response.getAskClose(i), response.getVolume(i));
        }
    }
}
