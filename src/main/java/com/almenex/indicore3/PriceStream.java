package com.almenex.indicore3;

import java.util.Calendar;

/** Abstract class representing a price stream.
 *  Use any implementation of this class for getting price values. */
@ClassType(type = ClassTypeValue.IObject)
public abstract class PriceStream extends NativeObject
{
    /**
     * Stack of the constructing thread. It is taken when the field initializers run, which is
     * after the NativeObject constructor and before the rest of the constructor body.
     */
    StackTraceElement[] stacktrace = Thread.currentThread().getStackTrace();

    /** Basic constructor */
    public PriceStream()
    {
        // Creates a new native price stream peer. Its pointer must already be in mNativePointer
        // before the registration below.
        super(createPriceStream());

        Utils.processCall(mNativePointer, "setManagedObject");
        // Links the native peer to this Java object, whose abstract methods supply the stream
        // data.
        setManagedObject(mNativePointer, this);
    }

     /**
      * Adopts an existing native object. No new peer is created and no managed object is
      * registered.
      */
     PriceStream(final long nativePointer)
     {
         super(nativePointer);
     }


    private static native long createPriceStream();
    private static native void setManagedObject(long nativeObject, PriceStream managedObject);

    /**
     * Package-private bridge that returns date(index) as the double date form produced by
     * Utils.calendarToOLEDate. This is the same form dateNative returns in PriceStreamImpl.
     * Exceptions from date() pass through unchanged.
     */
    double dateForNative(final int index) throws IllegalStateException
    {
        final Calendar calendar = date(index);
        return Utils.calendarToOLEDate(calendar);
    }

    /** Returns a name of the instrument to which this stream was subscribed to.
     * @return Instrument name
     */
    public abstract String getInstrument() throws IllegalStateException;

    /** Returns a point or pip size of the subscribed instrument
     * @return Point or pip size of the instrument
     */
    public abstract double getPipSize() throws IllegalStateException;

    /** Return the source ID of the instance.
     * @return Source ID
     */
    public abstract int getSourceID() throws IllegalStateException;
    
    /** Returns the name of the stream instance
     * @return Name of the stream instance
     */
    public abstract String getName() throws IllegalStateException;

    /** Returns a maximum number of bars that is supported by the stream
     * @return Maximum number of bars supported by the stream
     */
    public abstract int getPeriodsLimit() throws IllegalStateException;

    /** Returns a timeframe to which this stream was subscribed to.
     * @return timeframe ID (m1, H4, W1, D1, ..)
     */
    public abstract String getTimeframe() throws IllegalStateException;

    /** Returns true if stream supports volume, and query for volume can be provided.
     * @return true if the stream supports volume.
     */
    public abstract boolean supportsVolume() throws IllegalStateException;

    /** Checks if stream has a data for a period index.
     * @param period The index of period for checking.
     * @return true if stream has data for specified index and <c>period</c> corresponds to existing period.
     */
    public abstract boolean hasData(final int period) throws IllegalStateException;

    /** Determines if the instance stores bars (not ticks) data
     * @return true if instance supports bars
     */
    public abstract boolean isBar() throws IllegalStateException;

    /** Return the amount of values at the beginning of the series (and subsequent).
     *  It appears for example if the series have value limits. It is useful when
     *  an observer watches data changes and tries to make incremental re-calculations.
     */
    public abstract int removedFromStart() throws IllegalStateException;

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
    public abstract int getFirstPeriod() throws IllegalStateException;

    /** Returns the date and time at the provided period calculated for the specific calculation position.
    * @param period the pointer to the position in the stream. It might be any supported value, including
    *  negative.
    */
    public abstract Calendar date(final int period) throws IllegalStateException;

    /** Returns a serial number of the price stream bar.
    * @param period The index of the period in the price stream
    * @return The serial number of the price stream bar or -1 (non-bar price stream)
    */
    public abstract int getSerial(final int period) throws IllegalStateException;

    /** Returns the number of digits after the decimal point. I.e. for the case of streams of averaged room the function returns the number of
     *  digits after the comma. Check getDisplayPrecision for displaying price values
    * @return Number of digits after the decimal point
    */
    public abstract int getPrecision() throws IllegalStateException;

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
    public abstract int getDisplayPrecision() throws IllegalStateException;

    /** Return the price value for a period index.
    * @param period The index of the period in the price stream
    * @return The price value in the stream at the index
    */
    public abstract double getPrice(final int period) throws IllegalStateException;

    /** Return the volume for a period index. Volume is supported by fixed streams (with fixed history) only, for actual feed there is not volumes.
     *  Several feeds support volumes, however in some cases volumes are not reliable (for example in case if incoming feed
     *  is run-time price ticks, there is no any way to determine volume for the last bar).
     * @param period The index of the period in the price stream
     * @return The volume value in the stream at the index
     */
    public abstract double getVolume(final int period) throws IllegalStateException;

    /** Return the size of the price stream, i.e. returns number of bars in the price stream.
     *  For actual streams there is always the number of actual bars from the first un-removed index to the last bar (inclusive). For fixed streams
     *  it returns the total number of bars minus a total number of removed bars.
     * @return The size of the stream
     */
    public abstract int size() throws IllegalStateException;

    /**
     * Returns true if price stream holds bid prices.
     * @return True if price stream holds bid prices, false otherwise.
     */
    public abstract boolean isBid() throws IllegalStateException;

    /**
     * Returns true if price stream is alive.
     * @return True if price stream is alive.
     */
    public abstract boolean isAlive() throws IllegalStateException;

}
