/*
 * getValue returns null for ALL, so callers must handle null before sending or comparing the side
 * code.
 */
package com.prilavan.model.local;

/**
 * The side a trade screen acts on; the value is the side code of the trading API ("B" or "S"),
 * null for both sides.
 */
public enum TradeAction {
    ALL(null),
    BUY("B"),
    SELL("S");

    private final String value;

    TradeAction(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
