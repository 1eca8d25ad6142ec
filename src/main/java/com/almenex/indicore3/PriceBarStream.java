/*
 * Base for bar streams whose prices come from Java subclasses. The constructor creates a native
 * bar stream, passes its pointer to PriceStream, and then binds this object to it with
 * setManagedObject after the matching Utils.processCall. Subclasses supply the open, high, low and
 * close values for each period.
 */
package com.almenex.indicore3;

import java.util.concurrent.atomic.AtomicReference;

public abstract class PriceBarStream extends PriceStream implements IPriceStream
{
	private native static long createPriceBarStream();
	private native static void setManagedObject(long nativePointer, PriceBarStream obj); 
	
	@Override
	public long getNativePointer() throws IllegalStateException
	{
		return mNativePointer;
	}
	
	public PriceBarStream()
	{
		super(createPriceBarStream());
		Utils.processCall(mNativePointer, "setManagedObject");
		// This must follow super(), which sets mNativePointer, and it hands this Java object
		// itself to the native side.
		PriceBarStream.setManagedObject(mNativePointer, this);
	}
	
	public abstract double getOpen(int period) throws IllegalStateException;
	public abstract double getHigh(int period) throws IllegalStateException;
	public abstract double getLow(int period) throws IllegalStateException;
	public abstract double getClose(int period) throws IllegalStateException;
	/**
	 * The combined getters report success as a boolean and return their values through the
	 * AtomicReference arguments.
	 */
	public abstract boolean getOHLC(int period, AtomicReference<Double> open, AtomicReference<Double> high,
                                    AtomicReference<Double> low, AtomicReference<Double> close) throws IllegalStateException;
	public abstract boolean getHLC(int period, AtomicReference<Double> high, AtomicReference<Double> low,
			AtomicReference<Double> close) throws IllegalStateException;
	public abstract boolean getHL(int period, AtomicReference<Double> high, AtomicReference<Double> low) throws IllegalStateException;
}
