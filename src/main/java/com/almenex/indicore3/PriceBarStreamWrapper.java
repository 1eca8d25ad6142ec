/*
 * Base for streams that present a PriceBarStream as a single price series, built on the pointer
 * returned by the subclass's native factory. Every accessor runs checkNative, then
 * Utils.processCall with the native method's name, then that method on getNativePointer().
 * getPrice is left to the subclasses, each of which calls its own getPriceNative. getSource goes
 * the other way and wraps the native source pointer in a new PriceBarStreamImpl.
 */
package com.almenex.indicore3;

import java.util.Calendar;

public abstract class PriceBarStreamWrapper extends PriceStream implements IPriceStream
{
	/**
	 * The constructor is package-private, so only classes in this package can subclass, and the
	 * pointer is passed straight to PriceStream.
	 */
	PriceBarStreamWrapper(long nativePointer) {
		super(nativePointer);
	}

	@Override
	public long getNativePointer() throws IllegalStateException
	{
		// This returns the field that PriceStream set, and the accessors call this getter rather
		// than reading the field directly.
		return mNativePointer;
	}
	
	private native boolean isBarNative(long instance);

	@Override
	public boolean isBar() throws IllegalStateException
	{
		checkNative();
		Utils.processCall(getNativePointer(), "isBarNative");
		// Each accessor calls getNativePointer() twice, once for processCall and once for the
		// native call, and both calls read the same field.
		return isBarNative(getNativePointer());
	}

	private native String getNameNative(long instance);

	@Override
	public String getName() throws IllegalStateException
	{
		checkNative();
		Utils.processCall(getNativePointer(), "getNameNative");
		return getNameNative(getNativePointer());
	}

	private native String getTimeframeNative(long instance);

	@Override
	public String getTimeframe() throws IllegalStateException
	{
		checkNative();
		Utils.processCall(getNativePointer(), "getTimeframeNative");
		return getTimeframeNative(getNativePointer());
	}

	private native boolean supportsVolumeNative(long instance);

	@Override
	public boolean supportsVolume() throws IllegalStateException
	{
		checkNative();
		Utils.processCall(getNativePointer(), "supportsVolumeNative");
		return supportsVolumeNative(getNativePointer());
	}

	private native int removedFromStartNative(long instance);

	@Override
	public int removedFromStart() throws IllegalStateException
	{
		checkNative();
		Utils.processCall(getNativePointer(), "removedFromStartNative");
		return removedFromStartNative(getNativePointer());
	}

	private native int getFirstPeriodNative(long instance);

	@Override
	public int getFirstPeriod() throws IllegalStateException
	{
		checkNative();
		Utils.processCall(getNativePointer(), "getFirstPeriodNative");
		return getFirstPeriodNative(getNativePointer());
	}

	private native boolean hasDataNative(long instance, int period);

	@Override
	public boolean hasData(int period) throws IllegalStateException
	{
		checkNative();
		Utils.processCall(getNativePointer(), "hasDataNative");
		// The period is passed through unchanged, with no range check in Java.
		return hasDataNative(getNativePointer(), period);
	}

	private native double dateNative(long instance, int period);

	@Override
	public Calendar date(int period) throws IllegalStateException
	{
		checkNative();
		Utils.processCall(getNativePointer(), "dateNative");
		// The native double is turned into a Calendar by Utils.oleDateToCalendar.
		return Utils.oleDateToCalendar(dateNative(getNativePointer(), period));
	}

	private native int getSerialNative(long instance, int period);

	@Override
	public int getSerial(int period) throws IllegalStateException
	{
		checkNative();
		Utils.processCall(getNativePointer(), "getSerialNative");
		return getSerialNative(getNativePointer(), period);
	}

	private native String getInstrumentNative(long instance);

	@Override
	public String getInstrument() throws IllegalStateException
	{
		checkNative();
		Utils.processCall(getNativePointer(), "getInstrumentNative");
		return getInstrumentNative(getNativePointer());
	}

	private native double getPipSizeNative(long instance);

	@Override
	public double getPipSize() throws IllegalStateException
	{
		checkNative();
		Utils.processCall(getNativePointer(), "getPipSizeNative");
		return getPipSizeNative(getNativePointer());
	}

	private native boolean isBidNative(long instance);

	@Override
	public boolean isBid() throws IllegalStateException
	{
		checkNative();
		Utils.processCall(getNativePointer(), "isBidNative");
		return isBidNative(getNativePointer());
	}

	private native boolean isAliveNative(long instance);

	@Override
	public boolean isAlive() throws IllegalStateException
	{
		checkNative();
		Utils.processCall(getNativePointer(), "isAliveNative");
		return isAliveNative(getNativePointer());
	}

	private native int getPrecisionNative(long instance);

	@Override
	public int getPrecision() throws IllegalStateException
	{
		checkNative();
		Utils.processCall(getNativePointer(), "getPrecisionNative");
		return getPrecisionNative(getNativePointer());
	}

	private native int getDisplayPrecisionNative(long instance);

	@Override
	public int getDisplayPrecision() throws IllegalStateException
	{
		checkNative();
		Utils.processCall(getNativePointer(), "getDisplayPrecisionNative");
		return getDisplayPrecisionNative(getNativePointer());
	}

	private native int getSourceIDNative(long instance);

	@Override
	public int getSourceID() throws IllegalStateException
	{
		checkNative();
		Utils.processCall(getNativePointer(), "getSourceIDNative");
		return getSourceIDNative(getNativePointer());
	}

	private native int sizeNative(long instance);

	@Override
	public int size() throws IllegalStateException
	{
		checkNative();
		Utils.processCall(getNativePointer(), "sizeNative");
		// The value is not cached, so each call asks native code again.
		return sizeNative(getNativePointer());
	}

	private native double getVolumeNative(long instance, int period);

	@Override
	public double getVolume(int period) throws IllegalStateException
	{
		checkNative();
		Utils.processCall(getNativePointer(), "getVolumeNative");
		return getVolumeNative(getNativePointer(), period);
	}

	private native int getPeriodsLimitNative(long instance);

	@Override
	public int getPeriodsLimit() throws IllegalStateException
	{
		checkNative();
		Utils.processCall(getNativePointer(), "getPeriodsLimitNative");
		// Like the other accessors, this is read from native code on every call.
		return getPeriodsLimitNative(getNativePointer());
	}

	private native long getSourceNative(long instance);

	public PriceBarStream getSource() throws IllegalStateException
	{
		checkNative();
		Utils.processCall(getNativePointer(), "getSourceNative");
		long nativePointer = getSourceNative(getNativePointer());
		// A zero pointer means the native side returned no source, and the caller gets null rather
		// than a stream wrapping pointer 0.
		if (nativePointer == 0)
		{
			return null;
		}
		// The PriceBarStreamImpl constructor calls Utils.addRefObject once, or twice when the
		// pointer passes isWrapperObject.
		PriceBarStream stream = new PriceBarStreamImpl(nativePointer);
		// This offsets one addRefObject call made by the constructor above, leaving one for the
		// stream's own dispose, which calls releaseObject once.
		Utils.releaseObject(nativePointer);
		// Each call returns a new PriceBarStreamImpl, so repeated calls give distinct objects that
		// PriceBarStreamImpl.equals compares partly by pointer.
		return stream;
	}
}
