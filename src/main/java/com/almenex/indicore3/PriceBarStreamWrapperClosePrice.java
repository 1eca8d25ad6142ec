package com.almenex.indicore3;

/**
 * Wrapper that get the close price as a price.
 *
 */
public final class PriceBarStreamWrapperClosePrice extends PriceBarStreamWrapper
{
	private native static long createPriceBarStreamWrapperClosePrice(long source);
	
	/**
	 * Creates a wrapper for the specified PriceBarStream
	 * @param source - the source stream
	 */
	public PriceBarStreamWrapperClosePrice(PriceBarStream source)
	{
		// The source pointer is read before the wrapper exists, so a null source throws
		// NullPointerException.
		super(createPriceBarStreamWrapperClosePrice(source.getNativePointer()));
	}

	/**
	 * Package-private. Adopts an existing native close-price wrapper instead of creating one.
	 */
	PriceBarStreamWrapperClosePrice(long nativePointer) {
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
