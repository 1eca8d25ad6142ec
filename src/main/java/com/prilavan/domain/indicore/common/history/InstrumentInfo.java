package com.prilavan.domain.indicore.common.history;

/**
 * Finite instrument description class.
 */
public class InstrumentInfo {

    /**
     * All fields are final and set only in the constructor, so an instance never changes after it
     * is built.
     */
    private final String instrument;
    private final double pipSize;
    private final int precision;

    /**
     * @param instrument A currency pair name.
     * @param pipSize    Set up a price movement.
     * @param precision  Set up a precision value.
     */
    public InstrumentInfo(String instrument, double pipSize, int precision) {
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
