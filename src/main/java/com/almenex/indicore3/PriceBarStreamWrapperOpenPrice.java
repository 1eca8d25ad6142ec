package com.almenex.indicore3;

/**
 * Wrapper that get the open price as a price.
 *
 */
public final class PriceBarStreamWrapperOpenPrice extends PriceBarStreamWrapper
{
	private native static long createPriceBarStreamWrapperOpenPrice(long source);
	
	/**
	 * Creates a wrapper for the specified PriceBarStream
	 * @param source - the source stream
	 */
	public PriceBarStreamWrapperOpenPrice(PriceBarStream source)
	{
		// The source pointer is read before the wrapper exists, so a null source throws
		// NullPointerException.
		super(createPriceBarStreamWrapperOpenPrice(source.getNativePointer()));
	}

	/**
	 * Package-private. Adopts an existing native open-price wrapper instead of creating one.
	 */
	PriceBarStreamWrapperOpenPrice(long nativePointer) {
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
