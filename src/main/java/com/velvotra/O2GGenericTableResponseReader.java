/*
 * A generic reader over a native table response. The column collection is fetched once at
 * construction, while size, cells, cell validity and table type are read from native code on each
 * call. getGenericRow uses castToRow to choose the row wrapper from the table type, and it creates
 * rows with the owner flag set.
 */
package com.velvotra;

public class O2GGenericTableResponseReader extends AO2GObject {
    private O2GTableColumnCollection mColumns;

    O2GGenericTableResponseReader(long nativePointer) {
        super(nativePointer);
        long handle = columnsNative(nativePointer);
        mColumns = new O2GTableColumnCollection(handle);
    }

    private static native long columnsNative(long handle);

    private static native Object getCellNative(long handle, int rowID, int columnIndex);

    private static native long getGenericRowNative(long handle, int row);

    private static native int getTypeNative(long handle);

    private static native boolean isCellValidNative(long handle, int rowID, int columnIndex);

    private static native int sizeNative(long handle);

    /**
     * Each of accounts, offers, orders, trades, closed trades and messages gets its own row class,
     * and any other type yields null. The method is protected, so subclasses can override the
     * mapping.
     */
    protected O2GRow castToRow(long rowHandle) {
        switch (getType()) {
            case ACCOUNTS:
                return new O2GAccountRow(rowHandle, true);
            case OFFERS:
                return new O2GOfferRow(rowHandle, true);
            case ORDERS:
                return new O2GOrderRow(rowHandle, true);
            case TRADES:
                return new O2GTradeRow(rowHandle, true);
            case CLOSED_TRADES:
                return new O2GClosedTradeRow(rowHandle, true);
            case MESSAGES:
                return new O2GMessageRow(rowHandle, true);
            default:
                return null;
        }
    }

    public Object getCell(int rowID, int columnIndex) {
        return getCellNative(getNativePointer(), rowID, columnIndex);
    }

    public O2GTableColumnCollection getColumns() {
        return mColumns;
    }

    /**
     * castToRow calls getType again, so every row fetched this way costs a second native query.
     */
    public O2GRow getGenericRow(int row) {
        long rowHandle = getGenericRowNative(getNativePointer(), row);
        return castToRow(rowHandle);
    }

    public O2GTableType getType() {
        return O2GTableType.find(getTypeNative(getNativePointer()));
    }

    public boolean isCellValid(int rowID, int columnIndex) {
        return isCellValidNative(getNativePointer(), rowID, columnIndex);
    }

    public int size() {
        return sizeNative(getNativePointer());
    }

}
