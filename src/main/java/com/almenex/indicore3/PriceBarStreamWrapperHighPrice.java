package com.almenex.indicore3;

/**
 * Wrapper that get the high price as a price.
 *
 */
public final class PriceBarStreamWrapperHighPrice extends PriceBarStreamWrapper
{
	private native static long createPriceBarStreamWrapperHighPrice(long source);
	
	/**
	 * Creates a wrapper for the specified PriceBarStream
	 * @param source - the source stream
	 */
	public PriceBarStreamWrapperHighPrice(PriceBarStream source)
	{
		// The source pointer is read before the wrapper exists, so a null source throws
		// NullPointerException.
		super(createPriceBarStreamWrapperHighPrice(source.getNativePointer()));
	}

	/**
	 * Package-private. Adopts an existing native high-price wrapper instead of creating one.
	 */
	PriceBarStreamWrapperHighPrice(long nativePointer) {
		super(nativePointer);
	}
	
	private native double getPriceNative(long instance, int period);

	@Override
	public double getPrice(int period) throws IllegalStateException
	{
		checkNative();
		// This is the only accessor defined here. Every other value comes from
		// PriceBarStreamWrapper.
		Utils.processCall(getNativePointer(), "getPriceNative");
		return getPriceNative(getNativePointer(), period);
	}	
}
