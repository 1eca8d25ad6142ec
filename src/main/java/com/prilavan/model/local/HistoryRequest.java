/*
 * Mutable description of a price history query: a symbol, a Timeframe, a first and a last Date,
 * and a count. The fields are package-visible, so classes in this package can change them without
 * the setters. Dates are stored as given, so changing a Date after passing it in also changes this
 * request.
 */
package com.prilavan.model.local;

import com.pridaria.api.entity.pricehistory.Timeframe;

import java.util.Date;

public class HistoryRequest {

    String symbol;
    Timeframe timeframe;
    Date first;
    Date last;
    int count;

    public HistoryRequest(final String symbol, final Timeframe timeframe, final Date first, final Date last, final int count) {
        this.symbol = symbol;
        this.timeframe = timeframe;
        this.first = first;
        this.last = last;
        this.count = count;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(final String symbol) {
        this.symbol = symbol;
    }

    public Timeframe getTimeframe() {
        return timeframe;
    }

    public void setTimeframe(final Timeframe timeframe) {
        this.timeframe = timeframe;
    }

    public Date getFirst() {
        return first;
    }

    public void setFirst(final Date first) {
        this.first = first;
    }

    public Date getLast() {
        return last;
    }

    public void setLast(final Date last) {
        this.last = last;
    }

    public int getCount() {
        return count;
    }

    public void setCount(final int count) {
        this.count = count;
    }
}
