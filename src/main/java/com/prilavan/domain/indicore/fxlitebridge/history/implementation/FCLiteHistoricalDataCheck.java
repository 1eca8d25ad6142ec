/*
 * Starts one price history page request and routes its result to the shared history listener. It
 * rejects ranges shorter than one period and wraps every argument into an FCLiteRequestInfo, so
 * the listener can issue the next page with the same settings. It then maps the period name to a
 * Timeframe and calls the price history manager's getPrices. It returns null once the request is
 * issued, and the only error code it produces itself is empty_interval.
 */
package com.prilavan.domain.indicore.fxlitebridge.history.implementation;

import com.pridaria.api.entity.pricehistory.Timeframe;
import com.pridaria.api.interfaces.tradingdata.pricehistory.IPriceHistoryManager;
import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.domain.indicore.common.callbacks.IndicoreHistoryCallback;
import com.prilavan.domain.indicore.fxlitebridge.history.abstraction.IFCLiteHistoricalDataCheck;
import com.prilavan.domain.indicore.fxlitebridge.history.abstraction.IFCLiteHistoryListener;
import com.prilavan.model.mapper.TimeframeToDataMapper;
import com.prilavan.ui.chart.TimeframeModel;
import com.almenex.indicore3.BarPriceStorage;

import java.util.Calendar;

import javax.inject.Inject;

public class FCLiteHistoricalDataCheck implements IFCLiteHistoricalDataCheck {
    private final IForexConnectLiteHelper forexConnectLiteHelper;
    private final IFCLiteHistoryListener historyListener;

    @Inject
    FCLiteHistoricalDataCheck(IForexConnectLiteHelper forexConnectLiteHelper, IFCLiteHistoryListener historyListener) {
        this.forexConnectLiteHelper = forexConnectLiteHelper;
        this.historyListener = historyListener;
    }

    @Override
    public String check(final String instrument, final String period, final double periodLength,
                        final Calendar from, final Calendar to,
                        final int count, final boolean isBid, final IndicoreHistoryCallback callback,
                        final BarPriceStorage bps) {
        IPriceHistoryManager priceHistoryManager = forexConnectLiteHelper.getPriceHistoryManager();

        long fromTime = from.getTimeInMillis();
        long toTime = to.getTimeInMillis();
        // Math.abs makes the check work for reversed ranges too; with periodLength 60000 and
        // bounds 30 s apart it returns empty_interval, while bounds exactly 60000 apart pass.
        if (Math.abs(toTime - fromTime) < periodLength) {
            // interval is too small
            return "empty_interval";
        }

        // The info stores count + 1 while getPrices below receives count itself; the listener
        // passes the stored value back into check for the next page.
        FCLiteRequestInfo request = new FCLiteRequestInfo(from, to, bps, callback, count + 1, isBid, instrument, period, periodLength, historyListener);
        FCLiteResponseListener responseListener = new FCLiteResponseListener(request);

        Timeframe timeframe;
        try {
            // valueOf throws IllegalArgumentException for a name that is no TimeframeModel
            // constant, which selects the fixed fallback Timeframe.create(3, 1) below.
            TimeframeModel timeframeModel = TimeframeModel.valueOf(period);
            timeframe = new TimeframeToDataMapper().map(timeframeModel);
        } catch (IllegalArgumentException e) {
            timeframe = Timeframe.create(3, 1);
        }
        priceHistoryManager.getPrices(instrument, timeframe, from.getTime(), to.getTime(), count, responseListener);

        // request is started, the result arrives via the history listener
        return null;
    }
}
