/*
 * Abstract base for walking trading table rows. The constructor creates a native enumerator and
 * registers this Java object with it, and subclasses implement next and reset.
 */
package com.almenex.indicore3;

public abstract class TradingTableEnumerator extends NativeObject {
    public TradingTableEnumerator() {
        super(createTradingTableEnumerator());
        Utils.processCall(mNativePointer, "setManagedObject");
        setManagedObject(mNativePointer, this);
    }

    private static native long createTradingTableEnumerator();

    /**
     * Package-private, unlike the matching method in TradingTable.
     */
    static native void setManagedObject(long aNativePointer, TradingTableEnumerator aTradingTableEnumerator);

    public abstract TradingTableRow next() throws IllegalStateException;

    public abstract void reset() throws IllegalStateException;
}
