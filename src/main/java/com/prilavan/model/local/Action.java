/*
 * Log entry built from order params, then named, dated and tied to an instrument and order id
 * through setters; toString(Context) joins whatever has been set into one line.
 */
package com.prilavan.model.local;

import android.content.Context;
import com.prilavan.model.remote.OrderParams;

/**
 * One entry of the action log: what the user did, when, on which instrument and order.
 */
public class Action {

    private String name;

    private long date;

    private String instrument;

    private String orderId;

    private String buySell;

    private long amount;

    private double rate;

    public void setName(String name) {
        this.name = name;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setInstrument(String instrument) {
        this.instrument = instrument;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    /**
     * Only side, amount and rate come from the params; name, date, instrument and order id stay
     * unset until their setters run.
     */
    public Action(OrderParams params) {
        this.buySell = params.getBuySell();
        this.amount = params.getAmount();
        this.rate = params.getRate();
    }

    /**
     * The log line, e.g. "Create Market Order EUR/USD B 10000 @ 1.1 (#123)".
     */
    public String toString(Context context) {
        // Each part is added only when it is set. For example, name "Close", no instrument,
        // buySell "S", amount 0, rate 1.25 and no order id give "Close S @ 1.25".
        StringBuilder text = new StringBuilder(name == null ? "" : name);
        if (instrument != null) text.append(' ').append(instrument);
        if (buySell != null) text.append(' ').append(buySell);
        // Zero counts as unset, so an amount or rate of 0 is never printed.
        if (amount != 0) text.append(' ').append(amount);
        if (rate != 0) text.append(" @ ").append(rate);
        if (orderId != null) text.append(" (#").append(orderId).append(')');
        return text.toString();
    }
}
