/*
 * Adds instrument, net P/L and P/L getters to a closed-trade row. Every lookup in
 * O2GClosedTradesTable returns this type, and each getter reads the native row on every call.
 */
package com.velvotra;

public class O2GClosedTradeTableRow extends O2GClosedTradeRow {
    O2GClosedTradeTableRow(long handle) {
        super(handle);
    }

    O2GClosedTradeTableRow(long handle, boolean owner) {
        super(handle, owner);
    }

    private static native String getInstrumentNative(long handle);

    private static native double getNetPLNative(long handle);

    private static native double getPLNative(long handle);

    public String getInstrument() {
        return getInstrumentNative(getNativePointer());
    }

    public double getNetPL() {
        return getNetPLNative(getNativePointer());
    }

    public double getPL() {
        return getPLNative(getNativePointer());
    }

}
