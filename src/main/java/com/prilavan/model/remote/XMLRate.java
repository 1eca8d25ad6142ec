/*
 * Read-only holder of one rate row. It has no constructor arguments and no setters, so every field
 * keeps its default (zero or null) until a parser sets it, and each getter returns the field as
 * stored.
 */
package com.prilavan.model.remote;

/**
 * One rate of the XML rates feed.
 */
public class XMLRate {

    private String symbol;

    private double bid;

    private double ask;

    private double high;

    private double low;

    private int direction;

    private String lastDateUpdated;

    public String getSymbol() {
        return symbol;
    }

    public double getBid() {
        return bid;
    }

    public double getAsk() {
        return ask;
    }

    public double getHigh() {
        return high;
    }

    public double getLow() {
        return low;
    }

    public int getDirection() {
        return direction;
    }

    public String getLastDateUpdated() {
        return lastDateUpdated;
    }
}
