/*
 * Exposes a native list of margin tiers: getCount gives the number of tiers, and getFrom, getTill
 * and getMarginPerContract read one tier's bounds and margin by index. Indices go to the native
 * side with no Java range check, so callers should stay below the count.
 */
package com.velvotra;

public class O2GProgressiveMarginLevels extends AO2GObject
{
    O2GProgressiveMarginLevels(long nativePointer)
    {
        super(nativePointer);
    }

    private static native int getCountNative(long nativePointer);

    private static native int getFromNative(long nativePointer, int index);

    private static native int getTillNative(long nativePointer, int index);

    private static native double getMarginPerContractNative(long nativePointer, int index);

    public int getCount()
    {
        return getCountNative(getNativePointer());
    }

    public int getFrom(int index)
    {
        return getFromNative(getNativePointer(), index);
    }

    public int getTill(int index)
    {
        return getTillNative(getNativePointer(), index);
    }

    public double getMarginPerContract(int index)
    {
        return getMarginPerContractNative(getNativePointer(), index);
    }
}
