package com.almenex.indicore3;

import java.util.Calendar;

/** Implementation of abstract class PriceStream representing a price stream. */
class PriceStreamImpl extends PriceStream implements IPriceStream {
	
	/**
	 * Set once by dispose so that later dispose calls skip the release; it is never reset.
	 */
	private boolean mIsDisposed = false;

	/**
	 * Returns the pointer even after dispose, when it is 0. Unlike the accessors below, it does
	 * not call checkNative.
	 */
	@Override
	public long getNativePointer() throws IllegalStateException
	{
		return mNativePointer;
	}

	/**
	 * Folds the 64-bit pointer into an int by xoring its two halves. For example, pointer
	 * 0x100000002 xor 0x1 gives 0x100000003, truncated to 3, so the result is 31 *
	 * super.hashCode() + 3. The pointer becomes 0 on dispose, so the hash changes then; do not
	 * dispose a stream while it sits in a hash-based collection.
	 */
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + (int) (mNativePointer ^ (mNativePointer >>> 32));
		return result;
	}

	/**
	 * Equal only when super.equals holds, the runtime classes match and both hold the same native
	 * pointer. Two disposed streams both hold pointer 0.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		PriceStreamImpl other = (PriceStreamImpl)obj;
		return mNativePointer == other.mNativePointer;
	}

	/** Basic constructor */
	PriceStreamImpl(final long nativePointer)
	{
		// Adopts the given pointer and takes a reference on it. Wrapper objects take a second
		// reference.
		super(nativePointer);

		Utils.addRefObject(mNativePointer);

		if (Utils.isWrapperObject(mNativePointer))
			{
				Utils.addRefObject(mNativePointer);
			}

		// The "+" log line pairs with the "-" line written in dispose.
		Logger.writeToLog("+PriceStreamImpl " + mNativePointer);
	}

    @Override
	public void dispose() throws IndicoreException
    {
        // Repeated dispose calls are no-ops. The flag is set before the release, so the reference
        // is released at most once.
        if (!mIsDisposed)
        {
        	Logger.writeToLog("-PriceStreamImpl " + mNativePointer);

        	mIsDisposed = true;

            Utils.releaseObject(mNativePointer);
            // Zeroed after the release, so the instance no longer holds the released pointer.
            mNativePointer = 0;

            // Base dispose runs last, after this object's own reference has been released.
            super.dispose();
        }
    }

	/** Returns the name of the stream instance
	 * @return Name of the stream instance
	 */
    @Override
    public String getName() throws IllegalStateException
    {
		// Every accessor follows the same order: checkNative, then Utils.processCall with the
		// pointer and the native method name, then the native call. Keep the name in step when
		// renaming a native method.
		checkNative();

        Utils.processCall(mNativePointer, "getNameNative");
    	return getNameNative(mNativePointer);
    }

	/** Determines if the instance stores bars (not ticks) data
	 * @return true if instance supports bars
	 */
    @Override
    public boolean isBar() throws IllegalStateException
    {
		checkNative();

        Utils.processCall(mNativePointer, "isBarNative");
    	return isBarNative(mNativePointer);
    }

	/** Returns the name of the subscribed timeframe.
	 * @return Timeframe ID
	 */
    @Override
    public String getTimeframe() throws IllegalStateException
    {
		checkNative();

        Utils.processCall(mNativePointer, "getTimeframeNative");
    	return getTimeframeNative(mNativePointer);
    }
	
	/** Returns true if stream supports volume, and query for volume can be provided.
	 * @return true if the stream supports volume.
	 */
    @Override
    public boolean supportsVolume() throws IllegalStateException
    {
		checkNative();

        Utils.processCall(mNativePointer, "supportsVolumeNative");
    	return supportsVolumeNative(mNativePointer);
    }

	/** Return the amount of values at the beginning of the series (and subsequent).
	 *  It appears for example if the series have value limits. It is useful when
	 *  an observer watches data changes and tries to make incremental re-calculations.
	 */
    @Override
    public int removedFromStart() throws IllegalStateException
    {
		checkNative();

        Utils.processCall(mNativePointer, "removedFromStartNative");
    	return removedFromStartNative(mNativePointer);
    }

	/** Return the first period with defined date.
	 *
	 * Indicore keeps a stream of raw prices (For examples, OHLC values for every timeframe.. etc.). When
	 * a price at a time point has a sense only for certain periods. For example, if Indicore has price values
	 * for timeframes m10, m30, h1 every hour is covered by values in every timeframes. So, the first calculated
	 * position for indicator is 0. In the case if Indicore has data only for h3 and h5, and builds an indicator
	 * emulating h7, first index calculated by indicator is 2 (see below)
	 * <pre>
	 * Indicore data:
	 *
	 * | 0 | 1 | 2 | 3 | 4 | 5 |
	 *         |   |         |
	 *         |   +---------+
	 *         |   h5        |
	 *         |             |
	 *         +-------------+
	 *         h3            |
	 *
	 *         +--------+----+
	 *         |  h7    | h7 |
	 *         +--------+----+
	 *         0        -1   1
	 * </pre>
	 */
    @Override
    public int getFirstPeriod() throws IllegalStateException
    {
		checkNative();

        Utils.processCall(mNativePointer, "getFirstPeriodNative");
    	return getFirstPeriodNative(mNativePointer);
    }

	/** Checks if stream has a data for a period index.
	 * @param period The index of period for checking.
	 * @return true if stream has data for specified index and <c>period</c> corresponds to existing period.
	 */
    @Override
    public boolean hasData(final int period) throws IllegalStateException
    {
		checkNative();

        Utils.processCall(mNativePointer, "hasDataNative");
    	return hasDataNative(mNativePointer, period);
    }

	/** Returns the date and time at period calculated for the specific calculation position.
	 * @param period the pointer to the position in the stream. It might be any supported value, including
	 *  negative.
	 */
    @Override
    public Calendar date(final int period) throws IllegalStateException
    {
		checkNative();

        // The name passed to processCall here is "date", not the native method name dateNative.
        Utils.processCall(mNativePointer, "date");
    	final double date = dateNative(mNativePointer, period);
    	// The native side returns the date as an OLE date double, which Utils.oleDateToCalendar
    	// turns into a Calendar.
    	return Utils.oleDateToCalendar(date);
    }

	/** Returns a serial number of the price stream bar.
    * @param period The index of the period in the price stream
    * @return The serial number of the price stream bar or -1 (non-bar price stream)
    */
    @Override
    public int getSerial(final int period) throws IllegalStateException
    {
		checkNative();

        Utils.processCall(mNativePointer, "getSerialNative");
    	return getSerialNative(mNativePointer, period);
    }

	/** Returns a name of the instrument to which this stream was subscribed to.
	 * @return Instrument name
	 */
    @Override
    public String getInstrument() throws IllegalStateException
    {
		checkNative();

        Utils.processCall(mNativePointer, "getInstrumentNative");
    	return getInstrumentNative(mNativePointer);
    }

	/** Returns a point or pip size of the subscribed instrument
	 * @return Point or pip size of the instrument
	 */
    @Override
    public double getPipSize() throws IllegalStateException
    {
		checkNative();

        Utils.processCall(mNativePointer, "getPipSizeNative");
    	return getPipSizeNative(mNativePointer);
    }

	/**
	 * Returns true if price stream holds bid prices.
	 * @return True if price stream holds bid prices, false otherwise.
	 */
    @Override
    public boolean isBid() throws IllegalStateException
    {
		checkNative();

        Utils.processCall(mNativePointer, "isBidNative");
    	return isBidNative(mNativePointer);
    }

	/**
	 * Returns true if price stream is alive.
	 * @return True if price stream is alive.
	 */
    @Override
    public boolean isAlive() throws IllegalStateException
    {
		checkNative();

        Utils.processCall(mNativePointer, "isAliveNative");
    	return isAliveNative(mNativePointer);
    }

	/** Returns the number of digits after the decimal point. I.e. for the case of streams of averaged room the function returns the number of
	 *  digits after the comma. Check getDisplayPrecision for displaying price values
	 * @return Number of digits after the decimal point
	 */
    @Override
    public int getPrecision() throws IllegalStateException
    {
		checkNative();

        Utils.processCall(mNativePointer, "getPrecisionNative");
    	return getPrecisionNative(mNativePointer);
    }

	/** Returns the number of digits after the decimal point to display the price value to an end user.
	 *  I.e. for the case of streams of averaged room the function returns some default value suitable
	 *  for the room. The rule of thumb is
	 *
	 *      if PipSize<1 precision<=(digits after comma in the pip size) - 1
	 *      if PipSize>1 and PipSize<10 precision=(digits after comma in the pip size)
	 *      if PipSize>10 and PipSize<100 precision=(digits after comma in the pip size)+1
	 *      if PipSize>100 and PipSize<1000 precision=(digits after comma in the pip size)+2
	 *      etc.
	 *
	 *  then one extra digit is used for calculation and display for price ranges 97380.000 - 98865.999 (1485.999)
	 * @return Number of digits after the decimal point
	 */
    @Override
    public int getDisplayPrecision() throws IllegalStateException
    {
		checkNative();

        Utils.processCall(mNativePointer, "getDisplayPrecisionNative");
    	return getDisplayPrecisionNative(mNativePointer);
    }

	/** Return the source ID of the instance.
	 * @return Source ID
	 */
    @Override
    public int getSourceID() throws IllegalStateException
    {
		checkNative();

        Utils.processCall(mNativePointer, "getSourceIDNative");
    	return getSourceIDNative(mNativePointer);
    }

	/** Return the price value for a period index.
	* @param period The index of the period in the price stream
	* @return The price value in the stream at the index
	*/
    @Override
    public double getPrice(final int period) throws IllegalStateException
    {
		checkNative();

        Utils.processCall(mNativePointer, "getPriceNative");
    	return getPriceNative(mNativePointer, period);
    }

	/** Return the volume for a period index. Volume is supported by fixed streams (with fixed history) only, for actual feed there is not volumes.
	 *  Several feeds support volumes, however in some cases volumes are not reliable (for example in case if incoming feed
	 *  is run-time price ticks, there is no any way to determine volume for the last bar).
	 * @param index The index of the period in the price stream
	 * @return The volume value in the stream at the index
	 */
    @Override
    public double getVolume(final int index) throws IllegalStateException
    {
		// The parameter is called index here but is the period index, passed straight through.
		checkNative();

        Utils.processCall(mNativePointer, "getVolumeNative");
    	return getVolumeNative(mNativePointer, index);
    }

	/** Return the size of the price stream, i.e. returns number of bars in the price stream.
	 *  For actual streams there is always the number of actual bars from the first un-removed index to the last bar (inclusive). For fixed streams
	 *  it returns the total number of bars minus a total number of removed bars.
	 * @return The size of the stream
	 */
    @Override
    public int size() throws IllegalStateException
    {
		checkNative();

        Utils.processCall(mNativePointer, "sizeNative");
    	return sizeNative(mNativePointer);
    }

	/** Returns a maximum number of bars that is supported by the stream
	 * @return Maximum number of bars supported by the stream
	 */
    @Override
    public int getPeriodsLimit() throws IllegalStateException
    {
		checkNative();

        Utils.processCall(mNativePointer, "getPeriodsLimitNative");
    	return getPeriodsLimitNative(mNativePointer);
    }

	/**
	 * Each native method takes the pointer as an argument instead of reading the field, so the
	 * Java side chooses which pointer is used.
	 */
	private native String getNameNative(long nativePointer);
	private native boolean isBarNative(long nativePointer);
	private native String getTimeframeNative(long nativePointer);
	private native boolean supportsVolumeNative(long nativePointer);
	private native int removedFromStartNative(long nativePointer);
	private native int getFirstPeriodNative(long nativePointer);
	private native boolean hasDataNative(long nativePointer, int period);
	private native double dateNative(long nativePointer, int period);
	private native int getSerialNative(long nativePointer, int period);
	private native String getInstrumentNative(long nativePointer);
	private native double getPipSizeNative(long nativePointer);
	private native boolean isBidNative(long nativePointer);
	private native boolean isAliveNative(long nativePointer);
	private native int getPrecisionNative(long nativePointer);
	private native int getDisplayPrecisionNative(long nativePointer);
	private native int getSourceIDNative(long nativePointer);
	private native double getPriceNative(long nativePointer, int period);
	private native double getVolumeNative(long nativePointer, int index);
	private native int sizeNative(long nativePointer);
	private native int getPeriodsLimitNative(long nativePointer);

}
