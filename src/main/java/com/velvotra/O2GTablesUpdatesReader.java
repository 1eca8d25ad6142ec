package com.velvotra;

import java.util.Calendar;

/**
 * Interface of object that is containing all tables changes between two table refresh responses
 */
public class O2GTablesUpdatesReader extends AO2GObject {
    private int mSize;

    O2GTablesUpdatesReader(long pointer) {
        super(pointer);
        // The row count is read once, when the reader is built. size() returns this cached value
        // and never asks the native side again.
        mSize = sizeNative(getNativePointer());
    }

    /**
     * The row getters take an index from 0 to size() - 1. getUpdateTable(index) tells which table
     * the entry belongs to, so the caller can pick the matching typed getter.
     */
    private static native long getAccountRowNative(long pointer, int index);

    private static native long getClosedTradeRowNative(long pointer, int index);

    private static native long getMessageRowNative(long pointer, int index);

    private static native long getOfferRowNative(long pointer, int index);

    private static native long getOrderRowNative(long pointer, int index);

    private static native double getServerTimeNative(long pointer);

    private static native long getTradeRowNative(long pointer, int index);

    private static native int getUpdateTableNative(long pointer, int index);

    private static native int getUpdateTypeNative(long pointer, int index);

    private static native int sizeNative(long pointer);

    /**
     * Gets update account row by the index.
     *
     * @param index O2GRow index
     * @return Account update row object
     */
    public O2GAccountRow getAccountRow(int index) {
        // The native result is wrapped without a zero check, so this method never returns null.
        return new O2GAccountRow(getAccountRowNative(getNativePointer(), index));
    }

    /**
     * Gets update closed trade row by the index.
     *
     * @param index O2GRow index
     * @return Closed trade update row object
     */
    public O2GClosedTradeRow getClosedTradeRow(int index) {
        return new O2GClosedTradeRow(getClosedTradeRowNative(getNativePointer(), index));
    }

    /**
     * Gets update message row by the index.
     *
     * @param index O2GRow index
     * @return Message update row object
     */
    public O2GMessageRow getMessageRow(int index) {
        return new O2GMessageRow(getMessageRowNative(getNativePointer(), index));
    }

    /**
     * Gets update offer row by the index.
     *
     * @param index O2GRow index
     * @return Offer update row object
     */
    public O2GOfferRow getOfferRow(int index) {
        return new O2GOfferRow(getOfferRowNative(getNativePointer(), index));
    }

    /**
     * Gets update order row by the index.
     *
     * @param index O2GRow index
     * @return Order update row object
     */
    public O2GOrderRow getOrderRow(int index) {
        return new O2GOrderRow(getOrderRowNative(getNativePointer(), index));
    }

    /**
     * Gets current datetime on the server.
     *
     * @return Current server datetime
     */
    public Calendar getServerTime() {
        // The server time arrives as an OLE date double and is converted to a Calendar.
        return Utils.oleDateToCalendar(getServerTimeNative(getNativePointer()));
    }

    /**
     * Gets update trade row by the index.
     *
     * @param index O2GRow index
     * @return Trade update row object
     */
    public O2GTradeRow getTradeRow(int index) {
        return new O2GTradeRow(getTradeRowNative(getNativePointer(), index));
    }

    /**
     * Gets update table type by index
     *
     * @param index O2GRow index
     * @return Update table type
     */
    public O2GTableType getUpdateTable(int index) {
        // The native table code is mapped to the enum through O2GTableType.find.
        return O2GTableType.find(getUpdateTableNative(getNativePointer(), index));
    }

    /**
     * Gets update type by index
     *
     * @param index O2GRow index
     * @return Update type
     */
    public O2GTableUpdateType getUpdateType(int index) {
        // The native update code is mapped through O2GTableUpdateType.find.
        return O2GTableUpdateType.find(getUpdateTypeNative(getNativePointer(), index));
    }

    /**
     * Gets updates table rows count.
     *
     * @return Row count
     */
    public int size() {
        return mSize;
    }
}
