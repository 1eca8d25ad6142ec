/*
 * Abstract base for a trading table that a Java subclass implements. Construction creates a native
 * trading table and registers this Java object with it through setManagedObject. Subclasses supply
 * row lookup, enumeration, fill state and version.
 */
package com.almenex.indicore3;

public abstract class TradingTable extends NativeObject {

    public TradingTable() {
        super(createTradingTable());
        // Utils.processCall is given the handle and the name of the native method just before the
        // call, as with the other native calls in this package.
        Utils.processCall(mNativePointer, "setManagedObject");
        setManagedObject(mNativePointer, this);
    }

    private static native long createTradingTable();

    private static native void setManagedObject(long aNativePointer, TradingTable aTradingTable);

    /**
     * Adds nothing to NativeObject.dispose; the override only restates the signature.
     */
    @Override
    public void dispose() throws IndicoreException {
        super.dispose();
    }

    public abstract TradingTableEnumerator getEnumerator() throws IndicoreException, IllegalStateException;

    public abstract TradingTableRow findRow(String column, ParameterConstant key)
            throws IndicoreException, IllegalStateException;

    public abstract TradingTableEnumerator findAll(String column, ParameterConstant key)
            throws IndicoreException, IllegalStateException;

    public abstract boolean isFilled() throws IllegalStateException;

    public abstract int getVersion() throws IllegalStateException;
}
