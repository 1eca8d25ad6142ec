/*
 * Presents a native bar stream, known only by its pointer, as a PriceBarStream. The constructor
 * stores the pointer and calls Utils.addRefObject, while dispose calls Utils.releaseObject once
 * and zeroes the pointer, with a flag that makes repeated dispose calls do nothing. Every accessor
 * follows the same order: checkNative, then Utils.processCall with the pointer and the native
 * method's name, then the private native method with that pointer and any period. Equality and
 * hashing combine the base class result with the pointer.
 */
package com.almenex.indicore3;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicReference;

class PriceBarStreamImpl extends PriceBarStream
{
	/**
	 * This field hides the inherited mNativePointer, and every method in this class, including
	 * getNativePointer, reads this private copy.
	 */
	private long mNativePointer;
	/**
	 * It is set on the first dispose so that the release and the base dispose run only once.
	 */
	private boolean mIsDisposed = false;

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// The pointer's high and low 32 bits are combined by XOR, so 0x300000005 gives 3 ^ 5 = 6,
		// which is mixed with 31 times the base hash.
		result = prime * result + (int) (mNativePointer ^ (mNativePointer >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!super.equals(obj)) {
			return false;
		}
		// The classes must match exactly, so a subclass instance is never equal and the cast below
		// cannot fail.
		if (getClass() != obj.getClass()) {
			return false;
		}
		PriceBarStreamImpl other = (PriceBarStreamImpl) obj;
		if (mNativePointer != other.mNativePointer) {
			return false;
		}
		return true;
	}
	
	/**
	 * This overrides the base getter so that callers outside this class see this class's own
	 * pointer.
	 */
	@Override
	public long getNativePointer() throws IllegalStateException
	{
		return mNativePointer;
	}
	
	PriceBarStreamImpl(long nativePointer)
	{
		mNativePointer = nativePointer;
		Utils.addRefObject(mNativePointer);

		// A pointer accepted by Utils.isWrapperObject gets a second addRefObject call, while
		// dispose releases only once.
		if (Utils.isWrapperObject(mNativePointer))
		{
			Utils.addRefObject(mNativePointer);
		}
		
		// The pointer is logged with a plus sign here and with a minus sign in dispose, so the two
		// log lines can be paired.
		Logger.writeToLog("+PriceBarStreamImpl " + mNativePointer);
	}

	@Override
	public void dispose() throws IndicoreException
	{
		if (!mIsDisposed)
		{
			// This is logged before the pointer is zeroed so that it matches the line written by
			// the constructor.
			Logger.writeToLog("-PriceBarStreamImpl " + mNativePointer);
			mIsDisposed = true;

			Utils.releaseObject(mNativePointer);
			// The pointer is zeroed after release so the object stops holding it, and hashCode and
			// equals then use 0.
			mNativePointer = 0;
			// The base dispose runs last, after this class has released its own pointer.
			super.dispose();
		}
	}
	
	private native double getOpenNative(long instance, int period);

	@Override
	public double getOpen(int period) throws IllegalStateException
	{
		// The period is passed to the native side unchanged, with no range check in Java.
		checkNative();
		Utils.processCall(mNativePointer, "getOpenNative");
		return getOpenNative(mNativePointer, period);
	}

	private native double getHighNative(long instance, int period);

	@Override
	public double getHigh(int period) throws IllegalStateException
	{
		checkNative();
		Utils.processCall(mNativePointer, "getHighNative");
		return getHighNative(mNativePointer, period);
	}

	private native double getLowNative(long instance, int period);

	@Override
	public double getLow(int period) throws IllegalStateException
	{
		checkNative();
		Utils.processCall(mNativePointer, "getLowNative");
		return getLowNative(mNativePointer, period);
	}

	private native double getCloseNative(long instance, int period);

	@Override
	public double getClose(int period) throws IllegalStateException
	{
		checkNative();
		Utils.processCall(mNativePointer, "getCloseNative");
		return getCloseNative(mNativePointer, period);
	}

	private native boolean getOHLCNative(long instance, int period, AtomicReference<Double> open,
			AtomicReference<Double> high, AtomicReference<Double> low, AtomicReference<Double> close);

	@Override
	public boolean getOHLC(int period, AtomicReference<Double> open, AtomicReference<Double> high,
                           AtomicReference<Double> low, AtomicReference<Double> close) throws IllegalStateException
	{
		// All four references are checked before checkNative and before any Utils or native call,
		// so a null throws NullPointerException naming that argument.
		if (open == null) {
			throw new NullPointerException("open");
		}		
		if (high == null) {
			throw new NullPointerException("high");
		}		
		if (low == null) {
			throw new NullPointerException("low");
		}		
		if (close == null) {
			throw new NullPointerException("close");
		}

		// Every accessor calls checkNative first, ahead of processCall and the native call, and
		// new methods should keep that order.
		checkNative();
		Utils.processCall(mNativePointer, "getOHLCNative");
		return getOHLCNative(mNativePointer, period, open, high, low, close);
	}

	private native boolean getHLCNative(long instance, int period, AtomicReference<Double> high,
			AtomicReference<Double> low, AtomicReference<Double> close);

	@Override
	public boolean getHLC(int period, AtomicReference<Double> high, AtomicReference<Double> low,
			AtomicReference<Double> close) throws IllegalStateException
	{
		// These are the same null checks as getOHLC, applied to the three references this variant
		// fills.
		if (high == null) {
			throw new NullPointerException("high");
		}
		if (low == null) {
			throw new NullPointerException("low");
		}
		if (close == null) {
			throw new NullPointerException("close");
		}

		checkNative();
		Utils.processCall(mNativePointer, "getHLCNative");
		return getHLCNative(mNativePointer, period, high, low, close);
	}

	private native boolean getHLNative(long instance, int period, AtomicReference<Double> high,
			AtomicReference<Double> low);
	@Override
	public boolean getHL(int period, AtomicReference<Double> high, AtomicReference<Double> low) throws IllegalStateException
	{
		// Only high and low are required here.
		if (high == null) {
			throw new NullPointerException("high");
		}
		if (low == null) {
			throw new NullPointerException("low");
		}

		checkNative();
		Utils.processCall(mNativePointer, "getHLNative");
		return getHLNative(mNativePointer, period, high, low);
	}

	private native String getNameNative(long instance);

	@Override
	public String getName() throws IllegalStateException
	{
		checkNative();
		Utils.processCall(mNativePointer, "getNameNative");
		// The String comes straight from native code, and this class does not cache it.
		return getNameNative(mNativePointer);
	}

	private native boolean isBarNative(long instance);

	@Override
	public boolean isBar() throws IllegalStateException
	{
		checkNative();
		Utils.processCall(mNativePointer, "isBarNative");
		return isBarNative(mNativePointer);
	}

	private native String getTimeframeNative(long instance);

	@Override
	public String getTimeframe() throws IllegalStateException
	{
		checkNative();
		Utils.processCall(mNativePointer, "getTimeframeNative");
		return getTimeframeNative(mNativePointer);
	}

	private native boolean supportsVolumeNative(long instance);

	@Override
	public boolean supportsVolume() throws IllegalStateException
	{
		checkNative();
		Utils.processCall(mNativePointer, "supportsVolumeNative");
		return supportsVolumeNative(mNativePointer);
	}

	private native int removedFromStartNative(long instance);

	@Override
	public int removedFromStart() throws IllegalStateException
	{
		checkNative();
		Utils.processCall(mNativePointer, "removedFromStartNative");
		return removedFromStartNative(mNativePointer);
	}

	private native int getFirstPeriodNative(long instance);

	@Override
	public int getFirstPeriod() throws IllegalStateException
	{
		checkNative();
		Utils.processCall(mNativePointer, "getFirstPeriodNative");
		return getFirstPeriodNative(mNativePointer);
	}

	private native boolean hasDataNative(long instance, int period);

	@Override
	public boolean hasData(int period) throws IllegalStateException
	{
		checkNative();
		Utils.processCall(mNativePointer, "hasDataNative");
		// Each per-period getter calls native code directly, and none of them checks hasData
		// first.
		return hasDataNative(mNativePointer, period);
	}

	private native double dateNative(long instance, int period);

	@Override
	public Calendar date(int period) throws IllegalStateException
	{
		checkNative();
		Utils.processCall(mNativePointer, "dateNative");
		// The native method returns a double, which Utils.oleDateToCalendar turns into a Calendar
		// on the Java side.
		return Utils.oleDateToCalendar(dateNative(mNativePointer, period));
	}

	private native int getSerialNative(long instance, int period);

	@Override
	public int getSerial(int period) throws IllegalStateException
	{
		checkNative();
		Utils.processCall(mNativePointer, "getSerialNative");
		return getSerialNative(mNativePointer, period);
	}

	private native String getInstrumentNative(long instance);

	@Override
	public String getInstrument() throws IllegalStateException
	{
		checkNative();
		Utils.processCall(mNativePointer, "getInstrumentNative");
		return getInstrumentNative(mNativePointer);
	}

	private native double getPipSizeNative(long instance);

	@Override
	public double getPipSize() throws IllegalStateException
	{
		checkNative();
		Utils.processCall(mNativePointer, "getPipSizeNative");
		return getPipSizeNative(mNativePointer);
	}

	private native boolean isBidNative(long instance);

	@Override
	public boolean isBid() throws IllegalStateException
	{
		checkNative();
		Utils.processCall(mNativePointer, "isBidNative");
		return isBidNative(mNativePointer);
	}

	private native boolean isAliveNative(long instance);

	@Override
	public boolean isAlive() throws IllegalStateException
	{
		checkNative();
		Utils.processCall(mNativePointer, "isAliveNative");
		return isAliveNative(mNativePointer);
	}

	private native int getPrecisionNative(long instance);

	@Override
	public int getPrecision() throws IllegalStateException
	{
		checkNative();
		Utils.processCall(mNativePointer, "getPrecisionNative");
		return getPrecisionNative(mNativePointer);
	}

	private native int getDisplayPrecisionNative(long instance);

	@Override
	public int getDisplayPrecision() throws IllegalStateException
	{
		checkNative();
		Utils.processCall(mNativePointer, "getDisplayPrecisionNative");
		return getDisplayPrecisionNative(mNativePointer);
	}

	private native int getSourceIDNative(long instance);

	@Override
	public int getSourceID() throws IllegalStateException
	{
		checkNative();
		Utils.processCall(mNativePointer, "getSourceIDNative");
		return getSourceIDNative(mNativePointer);
	}

	private native double getPriceNative(long instance, int period);

	@Override
	public double getPrice(int period) throws IllegalStateException
	{
		checkNative();
		Utils.processCall(mNativePointer, "getPriceNative");
		return getPriceNative(mNativePointer, period);
	}

	private native double getVolumeNative(long instance, int period);

	@Override
	public double getVolume(int period) throws IllegalStateException
	{
		checkNative();
		Utils.processCall(mNativePointer, "getVolumeNative");
		return getVolumeNative(mNativePointer, period);
	}

	private native int sizeNative(long instance);

	@Override
	public int size() throws IllegalStateException
	{
		checkNative();
		Utils.processCall(mNativePointer, "sizeNative");
		// The count is not cached: each call asks the native stream again, so the result reflects
		// it at the time of the call.
		return sizeNative(mNativePointer);
	}

	private native int getPeriodsLimitNative(long instance);

	@Override
	public int getPeriodsLimit() throws IllegalStateException
	{
		checkNative();
		Utils.processCall(mNativePointer, "getPeriodsLimitNative");
		// Like size, this is read from native code on every call.
		return getPeriodsLimitNative(mNativePointer);
	}
}
