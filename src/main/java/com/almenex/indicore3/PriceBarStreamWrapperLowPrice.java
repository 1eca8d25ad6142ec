package com.almenex.indicore3;

/**
 * Wrapper that get the low price as a price.
 *
 */
public final class PriceBarStreamWrapperLowPrice extends PriceBarStreamWrapper
{
	private native static long createPriceBarStreamWrapperLowPrice(long source);
	
	/**
	 * Creates a wrapper for the specified PriceBarStream
	 * @param source - the source stream
	 */
	public PriceBarStreamWrapperLowPrice(PriceBarStream source)
	{
		// The source pointer is read before the wrapper exists, so a null source throws
		// NullPointerException.
		super(createPriceBarStreamWrapperLowPrice(source.getNativePointer()));
	}

	/**
	 * Package-private. Adopts an existing native low-price wrapper instead of creating one.
	 */
	PriceBarStreamWrapperLowPrice(long nativePointer) {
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
