/*
 * Abstract base for one trading table row. The constructor creates a native row and registers this
 * Java object with it, and subclasses implement cell reading and refresh.
 */
package com.almenex.indicore3;

public abstract class TradingTableRow extends NativeObject {

    public TradingTableRow() {
        super(createTradingTableRow());
        Utils.processCall(mNativePointer, "setManagedObject");
        setManagedObject(mNativePointer, this);
    }

    private static native long createTradingTableRow();

    private static native void setManagedObject(long aNativePointer, TradingTableRow aTradingTableRow);

    /**
     * Reads the named column into value and reports through the boolean result.
     */
    public abstract boolean cellValue(String column, ParameterValue value)
            throws IndicoreException, IllegalStateException;

    public abstract boolean refresh() throws IllegalStateException;
}
