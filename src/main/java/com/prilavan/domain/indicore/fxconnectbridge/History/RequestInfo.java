package com.prilavan.domain.indicore.fxconnectbridge.History;

import com.prilavan.domain.indicore.fxconnectbridge.Callbacks.IndicoreHistoryCallback;
import com.almenex.indicore3.BarPriceStorage;

import java.util.Calendar;

/**
 * Holds the state of one history request round: the interval, the shared storage and callback, the
 * round counter, the bid side, the instrument, the period code and length, and the provider that
 * issued it. PriceHistoryProvider registers it under the request id and, when the reply arrives,
 * moves the end back with setTo before issuing the next round.
 */
public class RequestInfo {
    private  Calendar from;
    private  Calendar to;
    private  String requestId;
    private  BarPriceStorage bps;
    private  IndicoreHistoryCallback callback;
    /**
     * 1 for the first request of a load and 2 for each follow-up; onRequestCompleted tells them
     * apart with count > 1.
     */
    private  int count;
    private  boolean bid;
    private  String instrument;
    /**
     * Period length in milliseconds, held as a double.
     */
    private  double periodLen;
    private  String period;
    /**
     * Stored as the HistoryListener interface, so getOwner exposes only the two result methods.
     */
    private  HistoryListener owner;

    public RequestInfo(Calendar from, Calendar to, String requestId, BarPriceStorage bps, IndicoreHistoryCallback callback, int count, boolean bid, String instrument, String period, double periodLen, PriceHistoryProvider priceHistoryProvider) {
        this.from = from;
        this.to = to;
        this.requestId = requestId;
        this.bps = bps;
        this.callback = callback;
        this.count = count;
        this.bid = bid;
        this.instrument = instrument;
        this.periodLen = periodLen;
        this.period = period;
        this.owner = priceHistoryProvider;
    }

    public Calendar getFrom() {
        return from;
    }

    public Calendar getTo() {
        return to;
    }

    public String getRequestId() {
        return requestId;
    }

    public BarPriceStorage getBarPriceStorage() {
        return bps;
    }

    public IndicoreHistoryCallback getCallback() {
        return callback;
    }

    public int getCount() {
        return count;
    }

    public boolean isBid() {
        return bid;
    }

    public String getInstrument() {
        return instrument;
    }

    public double getPeriodLen() {
        return periodLen;
    }

    public String getPeriod() {
        return period;
    }

    public HistoryListener getOwner() {
        return owner;
    }

    /**
     * The only setter: the start stays fixed, and each round shrinks the interval from its end.
     */
    public void setTo(Calendar to) {
        this.to = to;
    }
}
