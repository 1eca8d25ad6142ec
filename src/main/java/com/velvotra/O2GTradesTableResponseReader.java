package com.velvotra;

/**
 * Interface of the Trades table response to send to the manager
 */
public class O2GTradesTableResponseReader extends O2GGenericTableResponseReader {
    O2GTradesTableResponseReader(long pointer) {
        super(pointer);
    }

    private static native long getRowNative(long pointer, int index);

    /**
     * Returns O2GTradeRow by index. The method is used when response is processed
     *
     * @param index index of O2GTradeRow
     */
    public O2GTradeRow getRow(int index) {
        // A zero pointer means there is no row at this index, so null is returned. Rows here are
        // O2GTradeRow, without the trades-table-only columns.
        long row = getRowNative(getNativePointer(), index);
        return row == 0 ? null : new O2GTradeRow(row);
    }
}
