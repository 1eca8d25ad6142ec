/*
 * Reads closed-trade rows from a table response by index. A zero native handle becomes null, and
 * hits are wrapped as plain O2GClosedTradeRow, without the table-only columns.
 */
package com.velvotra;

public class O2GClosedTradesTableResponseReader extends O2GGenericTableResponseReader {
    O2GClosedTradesTableResponseReader(long metaNativePointer) {
        super(metaNativePointer);
    }

    private static native long getRowNative(long handle, int rowID);

    public O2GClosedTradeRow getRow(int rowID) {
        long handle = getRowNative(getNativePointer(), rowID);
        if (handle == 0) {
            return null;
        } else {
            return new O2GClosedTradeRow(handle);
        }
    }

}
