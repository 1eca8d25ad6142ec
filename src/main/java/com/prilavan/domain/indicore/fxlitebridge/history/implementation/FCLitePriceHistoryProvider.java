/*
 * Opens a bid or ask price stream for an instrument and period over an EST range. It converts the
 * bounds to UTC, requires a connected session and a known instrument, parses the period into unit
 * and count, and computes the period length in milliseconds. Short ranges are widened to start two
 * periods earlier. A bar storage is then created, the first page is requested with count 300, and
 * the storage's bid or ask view is returned, which the response listener fills as pages arrive.
 */
package com.prilavan.domain.indicore.fxlitebridge.history.implementation;

import com.pridaria.api.IFXConnectLiteSession;
import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.domain.indicore.common.callbacks.IndicoreHistoryCallback;
import com.prilavan.domain.indicore.common.history.InstrumentInfo;
import com.prilavan.domain.indicore.fxlitebridge.history.abstraction.IFCLiteHistoricalDataCheck;
import com.prilavan.domain.indicore.fxlitebridge.history.abstraction.IFCLiteTimeConvertor;
import com.prilavan.domain.indicore.fxlitebridge.history.abstraction.IInstrumentInfoProvider;
import com.prilavan.domain.indicore.fxlitebridge.history.abstraction.IPriceHistoryProvider;
import com.prilavan.domain.indicore.fxlitebridge.history.abstraction.IPriceHistoryUtil;
import com.almenex.indicore3.BarPriceStorage;
import com.almenex.indicore3.CandlePeriod;
import com.almenex.indicore3.IPriceStream;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

public class FCLitePriceHistoryProvider implements IPriceHistoryProvider {

    private final IForexConnectLiteHelper forexConnectLiteHelper;
    private final IPriceHistoryUtil priceHistoryUtil;
    private final IInstrumentInfoProvider instrumentInfoProvider;
    private final IFCLiteHistoricalDataCheck historicalDataCheck;
    private final IFCLiteTimeConvertor timeConvertor;

    @Inject
    public FCLitePriceHistoryProvider(IForexConnectLiteHelper forexConnectLiteHelper,
                                      IPriceHistoryUtil priceHistoryUtil,
                                      IInstrumentInfoProvider instrumentInfoProvider,
                                      IFCLiteHistoricalDataCheck historicalDataCheck,
                                      IFCLiteTimeConvertor timeConvertor) {
        this.forexConnectLiteHelper = forexConnectLiteHelper;
        this.priceHistoryUtil = priceHistoryUtil;
        this.instrumentInfoProvider = instrumentInfoProvider;
        this.historicalDataCheck = historicalDataCheck;
        this.timeConvertor = timeConvertor;
    }

    @Override
    public IPriceStream history(final IndicoreHistoryCallback callback, final String instrument, final String period, final Calendar from, final Calendar to, final boolean isBid) {

        final IFXConnectLiteSession session = forexConnectLiteHelper.getSession();
        Calendar localStart = timeConvertor.convertEstToUtc(from);
        Calendar localEnd = timeConvertor.convertEstToUtc(to);

        // Fails before any lookup when the session is disconnected; the bounds were already
        // converted above, but nothing is requested.
        if (session.getConnectionStatus().isConnected() == false) {
            throw new IllegalStateException("session_status_not_connected");
        }

        //check instrument
        InstrumentInfo info = instrumentInfoProvider.getInstrumentInfo(instrument);
        if (info == null) {
            throw new IllegalStateException("invalid_instrument");
        }

        //parse period
        AtomicReference<CandlePeriod.Unit> unit = new AtomicReference<>();
        AtomicReference<Integer> unitLen = new AtomicReference<>();
        // parsePeriod fills unit and unitLen through the references and returns false for a period
        // name it cannot parse.
        if (!CandlePeriod.parsePeriod(period, unit, unitLen)) {
            throw new IllegalArgumentException("invalid_timeframe");
        }

        AtomicReference<Calendar> s = new AtomicReference<>();
        // Only the success flag is used: the candle written into s is discarded, and a failure is
        // reported as invalid_instrument.
        if (!CandlePeriod.getCandle(localStart, s, s,
                unit.get(), unitLen.get(), 0, -7)) {
            throw new IllegalStateException("invalid_instrument");
        }

        // getPeriodLen is scaled by the unit count and 60 * 1000; for example, a result of 1 with
        // unitLen 5 gives 1 * 5 * 60000 = 300000 ms.
        long actualPeriodLen = priceHistoryUtil.getPeriodLen(unit.get()) * unitLen.get() * 60L * 1000L;
        long start;

        long startTime = localStart.getTimeInMillis();
        long endTime = localEnd.getTimeInMillis();
        // Integer division: with a 300000 ms period, a 500000 ms span gives 1 and starts 600000 ms
        // earlier, while a 600000 ms span gives 2 and keeps the start; a reversed range also
        // counts as short.
        if ((endTime - startTime) / actualPeriodLen < 2) {
            // if there is a small interval between start and end dates, request from two periods before start
            start = startTime - 2 * actualPeriodLen;
        } else {
            // otherwise request from the start date
            start = startTime;
        }

        // The storage receives the instrument's precision twice and its pip size; the other
        // arguments are fixed.
        BarPriceStorage bps = new BarPriceStorage(instrument, instrument, period, BarPriceStorage.OpenPriceMode.LastTickPrevBar,
                -7, 0, info.getPrecision(), info.getPrecision(), info.getPipSize(), true, true, 0, 10000, 0);

        Calendar startCal = Calendar.getInstance();
        startCal.setTimeInMillis(start);

        Calendar endCal = Calendar.getInstance();
        endCal.setTimeInMillis(endTime);

        // request history
        String error = historicalDataCheck.check(instrument, period, actualPeriodLen, startCal, endCal, 300,
                isBid, callback, bps);
        // A non-null code, such as empty_interval when the range is shorter than one period,
        // becomes an IllegalStateException.
        if (error != null)
            throw new IllegalStateException(error);

        return isBid ? bps.getBidPrices() : bps.getAskPrices();
    }
}
