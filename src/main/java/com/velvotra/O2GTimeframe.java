/*
 * Wraps a timeframe implementation: the constructor hands the implementation's native pointer to
 * the base class, and the id, size and unit getters forward to the implementation.
 */
package com.velvotra;

/**
 *  Timeframe definition
 */
public class O2GTimeframe extends AO2GObject {
    private IO2GTimeframeImpl mImplementation;

    O2GTimeframe (IO2GTimeframeImpl implementation) {
        super(implementation.getNativePointer(), true);
        mImplementation = implementation;
    }

    public String getId() {
        return mImplementation.getId();
    }

    public int getSize() {
        return mImplementation.getSize();
    }

    public O2GTimeframeUnit getUnit() {
        return mImplementation.getUnit();
    }
}
