/*
 * Wraps a price bar stream in a native volume wrapper and forwards price and volume-support
 * queries to it. Each query runs checkNative, then Utils.processCall with the native method's
 * name, then the native call on this object's pointer.
 */
package com.almenex.indicore3;

/**
 * Wrapper around PriceStream for providing Volume for streams that does not support volume.
 */
public final class PriceBarStreamWrapperVolume extends PriceBarStreamWrapper
{
    /**
     * @param stream price bar stream to wrap
     */
    public PriceBarStreamWrapperVolume(final PriceBarStream stream)
    {
        // The source stream's own native pointer is the input, and the new wrapper's pointer
        // becomes this object's pointer.
        super(createPriceBarStreamWrapperVolume(stream.getNativePointer()));
    }

    PriceBarStreamWrapperVolume(final long nativePointer)
    {
        super(nativePointer);
    }

    @Override
    public double getPrice(final int period) throws IllegalStateException
    {
        checkNative();

        Utils.processCall(getNativePointer(), "getPriceNative");
        return getPriceNative(getNativePointer(), period);
    }

    @Override
    public boolean supportsVolume()
    {
        checkNative();

        Utils.processCall(getNativePointer(), "supportsVolumeNative");
        return supportsVolumeNative(getNativePointer());
    }

    private static native long createPriceBarStreamWrapperVolume(long source);

    private native double getPriceNative(long stream, int period);

    private native boolean supportsVolumeNative(long stream);
}
