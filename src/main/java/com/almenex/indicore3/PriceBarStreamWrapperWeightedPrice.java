/*
 * Wraps a price bar stream in a native weighted-price wrapper and serves getPrice from it, running
 * checkNative and Utils.processCall before the native call.
 */
package com.almenex.indicore3;

/**
 * Wrapper around PriceStream for providing WeightedPrice.
 */
public final class PriceBarStreamWrapperWeightedPrice extends PriceBarStreamWrapper
{
    /**
     * @param stream price bar stream to wrap
     */
    public PriceBarStreamWrapperWeightedPrice(final PriceBarStream stream)
    {
        super(createPriceBarStreamWrapperWeightedPrice(stream.getNativePointer()));
    }

    /**
     * Adopts a native wrapper pointer that already exists instead of creating one from a source
     * stream.
     */
    PriceBarStreamWrapperWeightedPrice(final long nativePointer)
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

    private static native long createPriceBarStreamWrapperWeightedPrice(long base);

    private native double getPriceNative(long stream, int period);
}
