/*
 * Loads candle history for an instrument into a BarPriceStorage by sending market data snapshot
 * requests over the session, then tells the history callback when it is done. history shifts the
 * given times by five hours and returns the bid or ask stream of the storage that later responses
 * fill. Each response is inserted oldest first at the front, and its oldest bar becomes the new
 * end of the interval. Another request then covers what remains, until a reply is empty, reaches
 * no further back, or leaves at most one period. The callback then gets true; a failed request
 * gives it false.
 */
package com.prilavan.domain.indicore.fxconnectbridge.History;

import com.prilavan.domain.indicore.fxconnectbridge.Callbacks.IndicoreHistoryCallback;
import com.prilavan.domain.indicore.fxconnectbridge.ForexConnectServices;
import com.velvotra.O2GCandleOpenPriceMode;
import com.velvotra.O2GMarketDataSnapshotResponseReader;
import com.velvotra.O2GRequest;
import com.velvotra.O2GRequestFactory;
import com.velvotra.O2GResponse;
import com.velvotra.O2GResponseReaderFactory;
import com.velvotra.O2GResponseType;
import com.velvotra.O2GSession;
import com.velvotra.O2GSessionStatusCode;
import com.velvotra.O2GTimeframe;
import com.velvotra.O2GTimeframeCollection;
import com.almenex.indicore3.BarPriceStorage;
import com.almenex.indicore3.CandlePeriod;
import com.almenex.indicore3.IPriceStream;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicReference;

public class PriceHistoryProvider implements HistoryListener {
    private O2GSession session;
    private ResponseListener responseListener;

    public PriceHistoryProvider(O2GSession session) {
        // Subscribed once for the provider's lifetime; each request registers its RequestInfo with
        // this listener by request id so the reply can be matched back.
        this.session = session;

        responseListener = new ResponseListener(session);
        this.session.subscribeResponse(responseListener);
    }

    public IPriceStream history(IndicoreHistoryCallback callback, String instrument, String period, Calendar from, Calendar to, boolean bid) {
        // Times go from EST to UTC by adding five hours. The count starts at 0 and __history
        // stores count + 1, so the first request carries 1 and every follow-up carries 2.
        return _history(callback, instrument, period, convertEstToUtc(from), convertEstToUtc(to), 0, bid);
    }

    private IPriceStream _history(IndicoreHistoryCallback callback, String instrument, String timeframe, Calendar from, Calendar to, int count, boolean bid) {
        if (session.getSessionStatus() != O2GSessionStatusCode.CONNECTED) {
            throw new IllegalStateException("session_status_not_connected");
        }

        // Depends on ForexConnectServices having been created; the instrument's precision and pip
        // size feed the storage below.
        InstrumentInfo info = ForexConnectServices.getInstance().getInstrumentInfoProvider().getInstrumentInfo(instrument);
        if (info == null) {
            throw new IllegalStateException("invalid_instrument");
        }

        O2GRequestFactory requestFactory = session.getRequestFactory();
        O2GTimeframeCollection o2GTimeframeCollection = requestFactory.getTimeFrameCollection();
        // The timeframe is checked against the session's collection here, and again in __history
        // for each round.
        O2GTimeframe o2GTimeframe = o2GTimeframeCollection.get(timeframe);
        if (o2GTimeframe == null) {
            throw new IllegalArgumentException("invalid_timeframe");
        }

        AtomicReference<CandlePeriod.Unit> aUnit = new AtomicReference<>();
        AtomicReference<Integer> aPeriodLength = new AtomicReference<>();
        // parsePeriod fills the unit and length through the AtomicReferences, for example unit
        // Hour with length 4.
        if (!CandlePeriod.parsePeriod(timeframe, aUnit, aPeriodLength)) {
            throw new IllegalArgumentException("invalid_timeframe");
        }

        // Only the success of getCandle is used; the candle bounds it would return are discarded.
        if (!CandlePeriod.getCandle(from, new AtomicReference<Calendar>(), new AtomicReference<Calendar>(), aUnit.get(), aPeriodLength.get(), 0, -7)) {
            throw new IllegalStateException("invalid_instrument");
        }

        // Period length in milliseconds is minutes per unit × length × 60000. For example, Hour
        // with length 4 gives 60 × 4 × 60000 = 14,400,000.
        long periodLen = getPeriodLen(aUnit.get()) * aPeriodLength.get() * 60000;
        long milFrom = from.getTimeInMillis();
        long milTo = to.getTimeInMillis();
        // When the interval holds fewer than two whole periods, the start moves back by two
        // periods. For example, with Hour length 4 and a five-hour interval, 18,000,000 /
        // 14,400,000 = 1, so the start moves back eight hours.
        if ((milTo - milFrom) / periodLen < 2) {
            milFrom -= (2 * periodLen);
        }

        // The storage is filled with both bid and ask bars; only the side chosen by bid is
        // returned.
        BarPriceStorage bps = new BarPriceStorage(instrument, instrument, timeframe, BarPriceStorage.OpenPriceMode.LastTickPrevBar, -7, 0 , info.getPrecision(), info.getPrecision(), info.getPipSize(), true, true, 0, 10000, 0);
        // New Calendars are built from the adjusted millis and become the bounds kept in
        // RequestInfo.
        Calendar fromCalendar = Calendar.getInstance();
        fromCalendar.setTimeInMillis(milFrom);
        Calendar toCalendar = Calendar.getInstance();
        toCalendar.setTimeInMillis(milTo);

        // __history reports problems as message strings, which are turned into
        // IllegalStateException here.
        String message = __history(instrument, timeframe, periodLen, fromCalendar, toCalendar, count, bid, callback, bps);
        if (message != null)
        {
            throw new IllegalStateException(message);
        }

        return bid ? bps.getBidPrices() : bps.getAskPrices();
    }

    private String __history(String instrument, String timeframecode, double periodLen, Calendar from, Calendar to, int count, boolean bid, IndicoreHistoryCallback callback, BarPriceStorage bps) {
        long milFrom = from.getTimeInMillis();
        long milTo = to.getTimeInMillis();

        // An interval shorter than one period is rejected as empty_interval.
        if (Math.abs(milTo - milFrom) < periodLen) {
            return "empty_interval";
        }

        O2GRequestFactory requestFactory = session.getRequestFactory();
        O2GTimeframeCollection o2GTimeframeCollection = requestFactory.getTimeFrameCollection();
        O2GTimeframe o2GTimeframe = o2GTimeframeCollection.get(timeframecode);
        if (o2GTimeframe == null){
            return "invalid_timeframe";
        }

        // Created with a bar count argument of 300. A reply that covers only part of the interval
        // is continued by onRequestCompleted.
        O2GRequest request = requestFactory.createMarketDataSnapshotRequestInstrument(instrument, o2GTimeframe, 300);
        requestFactory.fillMarketDataSnapshotRequestTime(request, from, to, false, O2GCandleOpenPriceMode.PREVIOUS_CLOSE);

        // Every round of one load gets a new RequestInfo that shares the same storage and
        // callback.
        RequestInfo requestInfo = new RequestInfo(from, to, request.getRequestId(), bps, callback, count + 1, bid, instrument, timeframecode, periodLen, this);
        // Registered before sending so that even an immediate reply finds its RequestInfo.
        responseListener.listen(request.getRequestId(), requestInfo);
        session.sendRequest(request);
        return null;
    }

    private void fillHistoryData(O2GMarketDataSnapshotResponseReader reader, RequestInfo requestInfo) {
        BarPriceStorage bps = requestInfo.getBarPriceStorage();
        // Walks the reply from newest to oldest and inserts each bar at the front, so the storage
        // stays in ascending order. For bars t1 < t2 < t3, the insert order is t3, t2, t1, leaving
        // t1 first. Dates are shifted back five hours.
        for (int i = reader.size() - 1; i >= 0; i--) {
            bps.insertBarFirst(convertUtcToEst(reader.getDate(i)), reader.getBidOpen(i), reader.getBidHigh(i), reader.getBidLow(i), reader.getBidClose(i),
                    reader.getAskOpen(i), reader.getAskHigh(i), reader.getAskLow(i), reader.getAskClose(i),
                    reader.getVolume(i));
        }
    }

    @Override
    public void onRequestCompleted(RequestInfo requestInfo, O2GResponse o2GResponse) {
        IndicoreHistoryCallback callback = requestInfo.getCallback();
        // For an invalidated callback the reply is ignored and no further round is sent, which
        // ends the chain for a removed instance.
        if (!callback.isValid()) {
            return;
        }

        // Responses of any other type are dropped without notifying the callback.
        if (o2GResponse.getType() != O2GResponseType.MARKET_DATA_SNAPSHOT) {
            return;
        }

        O2GResponseReaderFactory factory = session.getResponseReaderFactory();

        if (factory == null) {
            return;
        }

        O2GMarketDataSnapshotResponseReader reader = factory.createMarketDataSnapshotReader(o2GResponse);
        // No bars, or a follow-up that reaches no further back, means no older data is available.
        if (reader.size() == 0 || (requestInfo.getCount() > 1 && !reader.getDate(0).before(requestInfo.getTo()))) {
            // Also ends the load for a single-round history whose reply is empty.
            callback.onHistoryLoaded(true);
            return;
        }
        fillHistoryData(reader, requestInfo);

        // The oldest received bar becomes the new end; the rest of the interval is requested again.
        Calendar dateTo = reader.getDate(0);
        requestInfo.setTo(dateTo);
        // Another round is sent only while the remaining span exceeds one period. With a four-hour
        // period and the oldest bar ten hours after the start, 36,000,000 > 14,400,000, so another
        // request is sent; at three hours the load would finish.
        if (Math.abs(requestInfo.getTo().getTimeInMillis() - requestInfo.getFrom().getTimeInMillis()) > requestInfo.getPeriodLen()) {
            String message = __history(requestInfo.getInstrument(), requestInfo.getPeriod(), requestInfo.getPeriodLen(), requestInfo.getFrom(), requestInfo.getTo(), requestInfo.getCount(), requestInfo.isBid(), requestInfo.getCallback(), requestInfo.getBarPriceStorage());
            if (message != null) {
                // A failed follow-up throws here from the response handler; the callback is not
                // told.
                throw new IllegalStateException(message);
            }
        } else {
            requestInfo.getCallback().onHistoryLoaded(true);
        }
    }

    @Override
    public void onRequestFailed(RequestInfo o2GRequest, String s) {
        IndicoreHistoryCallback callback = o2GRequest.getCallback();
        if (!callback.isValid()) {
            return;
        }

        // The failure text is not passed on; the callback only sees false.
        callback.onHistoryLoaded(false);
    }

    /**
     * Returns minutes per unit, with Month counted as four weeks and Year as 365 days.
     */
    private long getPeriodLen(CandlePeriod.Unit period) {
        switch (period) {
            case Tick:
                return  0;
            case Minute:
                return  1;
            case Hour:
                return  60;
            case Day:
                return  24 * 60;
            case Week:
                return  7 * 24 * 60;
            case Month:
                return  4 * 7 * 24 * 60;
            case Year:
                return  365 * 24 * 60;
            default : throw new IllegalStateException("invalid_unit");
        }
    }

    private Calendar convertUtcToEst(Calendar calendar) {
        // Cloned so the caller's Calendar is left unchanged. The five-hour offset is fixed and
        // does not depend on the date.
        Calendar c = (Calendar)calendar.clone();
        c.add(Calendar.HOUR, -5);
        return c;
    }

    private Calendar convertEstToUtc(Calendar calendar) {
        Calendar c = (Calendar)calendar.clone();
        c.add(Calendar.HOUR, 5);
        return c;
    }
}
