/*
 * Holds an instrument name with its pip size and number of price digits. It is built within this
 * package by InstrumentInfoProvider from an offer row, and has no setters.
 */
package com.prilavan.domain.indicore.fxconnectbridge.History;

public class InstrumentInfo {
    private String instrument;
    private double pipSize;
    private int precision;

    InstrumentInfo(String instrument, double pipSize, int precision) {
        this.instrument = instrument;
        this.pipSize = pipSize;
        this.precision = precision;
    }

    public String getInstrument() {
        return instrument;
    }

    public double getPipSize() {
        return pipSize;
    }

    public int getPrecision() {
        return precision;
    }
}
