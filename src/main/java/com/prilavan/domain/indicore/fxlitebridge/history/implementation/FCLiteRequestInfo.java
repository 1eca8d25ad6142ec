/*
 * Carries the parameters of one price-history request together with the listener that owns it, so
 * that when the request finishes the response callback can hand this same object back to the
 * owner. Every field is fixed at construction except the end time, which setTo can replace later.
 * The getters return the stored references as they are, including the Calendars.
 */
package com.prilavan.domain.indicore.fxlitebridge.history.implementation;

import com.prilavan.domain.indicore.common.callbacks.IndicoreHistoryCallback;
import com.prilavan.domain.indicore.fxlitebridge.history.abstraction.IFCLiteHistoryListener;
import com.almenex.indicore3.BarPriceStorage;

import java.util.Calendar;

public class FCLiteRequestInfo {
    private final Calendar from;
    /**
     * Not final, unlike the rest: setTo swaps the end time after construction, so getTo may return
     * a different Calendar from the one passed in.
     */
    private Calendar to;
    private final BarPriceStorage bps;
    private final IndicoreHistoryCallback callback;
    private final int count;
    private final boolean bid;
    private final String instrument;
    private final String period;
    private final double periodLen;
    /**
     * FCLiteResponseListener reports both success and failure to this listener.
     */
    private final IFCLiteHistoryListener owner;

    public FCLiteRequestInfo(Calendar from, Calendar to, BarPriceStorage bps, IndicoreHistoryCallback callback, int count, boolean bid, String instrument, String period, double periodLen, IFCLiteHistoryListener owner) {
        this.from = from;
        this.to = to;
        this.bps = bps;
        this.callback = callback;
        this.count = count;
        this.bid = bid;
        this.instrument = instrument;
        this.periodLen = periodLen;
        this.period = period;
        this.owner = owner;
    }

    public Calendar getFrom() {
        return from;
    }

    public Calendar getTo() {
        return to;
    }

    public void setTo(Calendar time){
        to = time;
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

    public IFCLiteHistoryListener getOwner() {
        return owner;
    }

}
