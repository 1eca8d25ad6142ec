/*
 * Gives a timeframe's ID, size and O2GTimeframeUnit, along with the native handle they come from.
 */
package com.velvotra;

/**
 * What O2GTimeframe delegates to; O2GTimeframeImpl reads it from native.
 */
interface IO2GTimeframeImpl {
    long getNativePointer();

    String getId();

    int getSize();

    O2GTimeframeUnit getUnit();
}
