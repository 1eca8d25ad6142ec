/*
 * Reads a timeframe's fields through native calls on its pointer; the unit is decoded once in the
 * constructor and cached, while the id and size are fetched from native code on every call.
 */
package com.velvotra;

/**
 *  Timeframe definition
 */
class O2GTimeframeImpl extends AO2GObject implements IO2GTimeframeImpl {
    private O2GTimeframeUnit mUnit;

    O2GTimeframeImpl(long objectPointer) {
        super(objectPointer);
        // find yields null for an unknown code, so getUnit can return null.
        mUnit = O2GTimeframeUnit.find(getUnitNative(getNativePointer()));
    }

    private static native String getIDNative(long pointer);

    private static native int getSizeNative(long pointer);

    private static native int getUnitNative(long pointer);

    @Override
    public String getId() {
        return getIDNative(getNativePointer());
    }

    @Override
    public int getSize() {
        return getSizeNative(getNativePointer());
    }

    @Override
    public O2GTimeframeUnit getUnit() {
        return mUnit;
    }
}
