package com.almenex.indicore3;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The class implements bar price storage. It is used for keeping bar data: time,
 * open, high, low, close, volume.
 */
public final class BarPriceStorage extends NativeObject {
    /**
     * This class determines how the open price for the bar specified by the next call
     * of {@link BarPriceStorage#addTick} uses the tick data.
     */
    public enum OpenPriceMode {
        /**
         * The open price of a new bar is taken from the last tick of the previous bar.
         */
        LastTickPrevBar(0),
        /**
         * The open price of a new bar is taken from the first tick of the new bar.
         */
        FirstTickNewBar(1);

        /**
         * Integer code passed to the native side in place of the enum, so each value must stay
         * equal to the code the native library expects.
         */
        private int mCode;

        OpenPriceMode(int code) {
            mCode = code;
        }

        int getCode() {
            return mCode;
        }

        /**
         * Linear search over the values; returns null when no mode has the given code.
         */
        static OpenPriceMode find(int code) {
            for (OpenPriceMode o: OpenPriceMode.values())
                if (o.getCode() == code)
                    return o;
            return null;
        }
    }

    /**
     * Wraps a native object that already exists and is addressed by the pointer, instead of
     * creating a new one.
     */
    BarPriceStorage(long pointer) {
        super(pointer);
    }

    /**
     * Constructs the instance of the BarPriceStorage object with specified parameters.
     * @param instrument The instrument's name (e.g. EUR/USD).
     * @param timeframe A valid timeframe declaration.
     * @param name The name (could be empty).
     * @param openPriceMode Determines how to calculate the open price.
     * @param precision The number of digits after the decimal point used internally while price calculations.
     * @param displayPrecision The number of digits after the decimal point used while data conversion from/to string.
     * @param periodsLimit The maximum length of the data feed. When this value is reached, the beginning of the storage
     *                     is cropped.
     * @param sourceId The source id that specifies where the data is from.
     * @param pipSize The pip size of the instrument.
     * @param supportsVolume True, if the data contains volume, or false otherwise.
     * @param isAlive True, if the last bar is regularly updated, or false otherwise.
     * @param instrumentIndex The index used by the host to differentiate this store between several stores.
     * @param serialStart The serial number of the first added bar.
     * @param sizeHint The hint used to preallocate storage.
     * @throws NullPointerException if openPriceMode argument is null.
     */
    public BarPriceStorage(String instrument, String timeframe, String name, OpenPriceMode openPriceMode,
                           int precision, int displayPrecision, int periodsLimit,
                           int sourceId, double pipSize,
                           boolean supportsVolume, boolean isAlive,
                           int instrumentIndex, int serialStart, int sizeHint) {
        // getCode() is called on openPriceMode before the native factory runs, so a null mode
        // throws NullPointerException and no native storage is created.
        super(createBarPriceStorage(instrument, timeframe, name, openPriceMode.getCode(),
                precision, displayPrecision,
                periodsLimit, sourceId, pipSize,
                supportsVolume, isAlive,
                instrumentIndex, serialStart, sizeHint));
    }

    /**
     * Returns the timeframe declaration for this storage.
     * @throws IllegalStateException if used after the object has been released.
     */
    public String getTimeframe() throws IllegalStateException {
        // Every public method calls checkNative first, so a released object throws
        // IllegalStateException before its pointer reaches native code.
        checkNative();
        return getTimeframeNative(getNativePointer());
    }

    /**
     * Checks if the timeframe used in this store is recognized by Indicore.
     * @return True, if declaration is valid, or false otherwise.
     * @throws IllegalStateException if used after the object has been released.
     */
    public boolean isTimeframeRecognized() throws IllegalStateException {
        checkNative();
        return isTimeframeRecognizedNative(getNativePointer());
    }

    /**
     * This method used to add a data tick to the storage.
     *
     * @param time The UTC date and time.
     * @param bidOpen The bid open price.
     * @param bidHigh The bid high price.
     * @param bidLow The bid low price.
     * @throws NullPointerException if the time argument is null.
     * @throws IllegalStateException if used after the object has been released.
     */
    public void addTick(Calendar time, double bidOpen, double bidHigh,
                        double bidLow) throws IllegalStateException {
        // Time is checked before checkNative, so a null time throws NullPointerException even on a
        // released object.
        if (time == null) throw new NullPointerException("date");
        checkNative();
        // The Calendar is converted to the double date form that all native time arguments and
        // results in this class use.
        addTickNative(getNativePointer(), Utils.toOLEDate(time), bidOpen,
                bidHigh, bidLow);
    }

    /**
     * This method used to add a data bar to the storage.
     *
     * @param time The period of time.
     * @param bidOpen The bid open price.
     * @param bidHigh The bid high price.
     * @param bidLow The bid low price.
     * @param bidClose The bid close price.
     * @param askOpen The ask open price.
     * @param askHigh The ask high price.
     * @param askLow The ask low price.
     * @param askClose The ask close price.
     * @param volume The volume, or 0 if the volume is not used.
     * @throws NullPointerException if the time argument is null.
     * @throws IllegalStateException if used after the object has been released.
     */
    public void addBar(Calendar time, double bidOpen,
                       double bidHigh, double bidLow, double bidClose,
                       double askOpen, double askHigh, double askLow,
                       double askClose, double volume) throws IllegalStateException {
        // As in addTick, the null check comes before checkNative, so a null time wins over a
        // released object.
        if (time == null)
            throw new NullPointerException("date");

        checkNative();
        /*check exception*/
        Utils.processCall(getNativePointer(), "addBarNative");
        // Volume is passed as given; a store built without volume support still receives the
        // value, and 0 is the documented "not used" value.
        addBarNative(getNativePointer(), Utils.toOLEDate(time), bidOpen, bidHigh, bidLow,
                bidClose, askOpen, askHigh, askLow, askClose, volume);
    }

    /**
     * Replaces a bar at the specified position with the new one.
     *
     * @param index The position of the bar to be replaced.
     * @param bidOpen The bid open price.
     * @param bidHigh The bid high price.
     * @param bidLow The bid low price.
     * @param bidClose The bid close price.
     * @param askOpen The ask open price.
     * @param askHigh The ask high price.
     * @param askLow The ask low price.
     * @param askClose The ask close price.
     * @param volume The volume or 0 if not present.
     * @throws IllegalStateException if used after the object has been released.
     */
    public void setBar(int index, double bidOpen,
                       double bidHigh, double bidLow, double bidClose,
                       double askOpen, double askHigh, double askLow,
                       double askClose, double volume) throws IllegalStateException {
        // There is no time argument, so the bar at the index keeps its time and only prices and
        // volume are replaced.
        checkNative();
        /*check exception*/
        Utils.processCall(getNativePointer(), "setBarNative");
        // The index is passed unchecked; range handling is left to the native side.
        setBarNative(getNativePointer(), index, bidOpen, bidHigh, bidLow,
                bidClose, askOpen, askHigh, askLow, askClose, volume);
    }

    /**
     * Returns a bar at the specified position.
     *
     * @param index The position of the bar in the storage.
     * @param time The returned time of the bar.
     * @param bidOpen The returned bid open price.
     * @param bidHigh The returned bid high price.
     * @param bidLow The returned bid low price.
     * @param bidClose The returned bid close price.
     * @param askOpen The returned ask open price.
     * @param askHigh The returned ask high price.
     * @param askLow The returned ask low price.
     * @param askClose The returned ask close price.
     * @param volume The returned volume (may not be used).
     * @return True, if the bar at the specified position exists, or false otherwise.
     * @throws NullPointerException if the time argument is null or any of the price parameters.
     * @throws IllegalStateException if used after the object has been released.
     */
    public boolean getBar(int index, AtomicReference<Calendar> time,
                          AtomicReference<Double> bidOpen,
                          AtomicReference<Double> bidHigh, AtomicReference<Double> bidLow,
                          AtomicReference<Double> bidClose, AtomicReference<Double> askOpen,
                          AtomicReference<Double> askHigh, AtomicReference<Double> askLow,
                          AtomicReference<Double> askClose,
                          AtomicReference<Double> volume) throws IllegalStateException {
        // All ten output holders are checked before checkNative and before any native call, so the
        // native side never receives a null holder. The message names which holder was null.
        if (time == null)
            throw new NullPointerException("date");
        if (bidOpen == null)
            throw new NullPointerException("bidopen");
        if (bidHigh == null)
            throw new NullPointerException("bidhigh");
        if (bidLow == null)
            throw new NullPointerException("bidlow");
        if (bidClose == null)
            throw new NullPointerException("bidclose");
        if (askOpen == null)
            throw new NullPointerException("askopen");
        if (askHigh == null)
            throw new NullPointerException("askhigh");
        if (askLow == null)
            throw new NullPointerException("asklow");
        if (askClose == null)
            throw new NullPointerException("askclose");
        if (volume == null)
            throw new NullPointerException("volume");

        // Checked only after the holders, so null arguments are reported even on a released
        // object.
        checkNative();

        // The native side reports time as a double, so a temporary holder is used and converted
        // afterwards. It starts at 0 so the conversion below never unboxes null.
        AtomicReference<Double> otime = new AtomicReference<>(0d);

        /*check exception*/
        Utils.processCall(getNativePointer(), "getBarNative");
        // The price and volume holders are filled directly by the native call; only the time needs
        // conversion.
        boolean res = getBarNative(getNativePointer(), index, otime, bidOpen,
                bidHigh, bidLow, bidClose, askOpen, askHigh, askLow,
                askClose, volume);

        // Time is converted and set even when res is false, so on a missing bar the caller gets
        // the conversion of whatever the native side left, 0 if it wrote nothing.
        time.set(Utils.oleDateToCalendar(otime.get()));

        // False when no bar exists at the index; the holders are then not guaranteed to contain
        // bar data.
        return res;
    }

    /**
     * Inserts a new bar as first one.
     *
     * @param time The period of time.
     * @param bidOpen The bid open price.
     * @param bidHigh The bid high price.
     * @param bidLow The bid low price.
     * @param bidClose The bid close price.
     * @param askOpen The ask open price.
     * @param askHigh The ask high price.
     * @param askLow The ask low price.
     * @param askClose The ask close price.
     * @param volume The volume or 0 if not present.
     * @return True if the new bar is inserted, or false otherwise.
     * @throws NullPointerException if the time argument is null.
     * @throws IllegalStateException if used after the object has been released.
     */
    public boolean insertBarFirst(Calendar time, double bidOpen,
                                  double bidHigh, double bidLow,
                                  double bidClose, double askOpen,
                                  double askHigh, double askLow,
                                  double askClose,
                                  double volume) throws IllegalStateException {
        // Same order as addBar: the null check on time, then checkNative, then the native insert.
        if (time == null)
            throw new NullPointerException("date");

        checkNative();
        /*check exception*/
        Utils.processCall(getNativePointer(), "insertBarFirstNative");
        // The result comes straight from the native insert; false means the bar was not placed at
        // the front.
        return insertBarFirstNative(getNativePointer(), Utils
                .toOLEDate(time), bidOpen, bidHigh, bidLow, bidClose,
                askOpen, askHigh, askLow, askClose, volume);
    }

    /**
     * Returns the time of the bar at the specified position.
     *
     * @param index The position of the bar in the storage.
     * @return The date and time.
     * @throws IllegalStateException if used after the object has been released.
     */
    public Calendar date(int index) throws IllegalStateException {
        checkNative();
        /*check exception*/
        Utils.processCall(getNativePointer(), "dateNative");
        // The native double date is converted to a Calendar for each call, so every call returns a
        // new Calendar.
        return Utils.oleDateToCalendar(dateNative(getNativePointer(), index));
    }

    /**
     * Returns the serial of this bar at the specified position.
     *
     * @param index The position of the bar in the storage.
     * @return The serial.
     * @throws IllegalStateException if used after the object has been released.
     */
    public int getSerial(int index) throws IllegalStateException {
        checkNative();
        /*check exception*/
        Utils.processCall(getNativePointer(), "getSerialNative");
        // Serials count from the serialStart given at construction.
        return getSerialNative(getNativePointer(), index);
    }

    /**
     * Returns the bid open price of a bar at the specified position.
     *
     * @param index The position of the bar in the storage.
     * @return The price value.
     * @throws IllegalStateException if used after the object has been released.
     */
    public double getBidOpen(int index) throws IllegalStateException {
        checkNative();
        /*check exception*/
        Utils.processCall(getNativePointer(), "getBidOpenNative");
        return getBidOpenNative(getNativePointer(), index);
    }

    /**
     * Returns the bid high price of a bar at the specified position.
     *
     * @param index The position of the bar in the storage.
     * @return The price value.
     * @throws IllegalStateException if used after the object has been released.
     */
    public double getBidHigh(int index) throws IllegalStateException {
        checkNative();
        /*check exception*/
        Utils.processCall(getNativePointer(), "getBidHighNative");
        return getBidHighNative(getNativePointer(), index);
    }

    /**
     * Returns the bid low price of a bar at the specified position.
     *
     * @param index The position of the bar in the storage.
     * @return The price value.
     * @throws IllegalStateException if used after the object has been released.
     */
    public double getBidLow(int index) throws IllegalStateException {
        checkNative();
        /*check exception*/
        Utils.processCall(getNativePointer(), "getBidLowNative");
        return getBidLowNative(getNativePointer(), index);
    }

    /**
     * Returns the bid close price of a bar at the specified position.
     *
     * @param index The position of the bar in the storage.
     * @return The price value.
     * @throws IllegalStateException if used after the object has been released.
     */
    public double getBidClose(int index) throws IllegalStateException {
        checkNative();
        /*check exception*/
        Utils.processCall(getNativePointer(), "getBidCloseNative");
        return getBidCloseNative(getNativePointer(), index);
    }

    /**
     * Returns the ask open price of a bar at the specified position.
     *
     * @param index The position of the bar in the storage.
     * @return The price value.
     * @throws IllegalStateException if used after the object has been released.
     */
    public double getAskOpen(int index) throws IllegalStateException {
        checkNative();
        /*check exception*/
        Utils.processCall(getNativePointer(), "getAskOpenNative");
        return getAskOpenNative(getNativePointer(), index);
    }

    /**
     * Returns the ask high price of a bar at the specified position.
     *
     * @param index The position of the bar in the storage.
     * @return The price value.
     * @throws IllegalStateException if used after the object has been released.
     */
    public double getAskHigh(int index) throws IllegalStateException {
        checkNative();
        /*check exception*/
        Utils.processCall(getNativePointer(), "getAskHighNative");
        return getAskHighNative(getNativePointer(), index);
    }

    /**
     * Returns the ask low price of a bar at the specified position.
     *
     * @param index The position of the bar in the storage.
     * @return The price value.
     * @throws IllegalStateException if used after the object has been released.
     */
    public double getAskLow(int index) throws IllegalStateException {
        checkNative();
        /*check exception*/
        Utils.processCall(getNativePointer(), "getAskLowNative");
        return getAskLowNative(getNativePointer(), index);
    }

    /**
     * Returns the ask close price of a bar at the specified position.
     *
     * @param index The position of the bar in the storage.
     * @return The price value.
     * @throws IllegalStateException if used after the object has been released.
     */
    public double getAskClose(int index) throws IllegalStateException {
        checkNative();
        /*check exception*/
        Utils.processCall(getNativePointer(), "getAskCloseNative");
        return getAskCloseNative(getNativePointer(), index);
    }

    /**
     * Returns the volume of a bar at the specified position.
     *
     * @param index The position of the bar in the storage.
     * @return The volume value, or 0 if not used.
     * @throws IllegalStateException if used after the object has been released.
     */
    public double getVolume(int index) throws IllegalStateException {
        checkNative();
        /*check exception*/
        Utils.processCall(getNativePointer(), "getVolumeNative");
        return getVolumeNative(getNativePointer(), index);
    }

    /**
     * Returns the time-series of bid prices.
     *
     * @return The price bar stream, or null if not available.
     * @throws IllegalStateException if used after the object has been released.
     */
    public PriceBarStream getBidPrices() throws IllegalStateException {
        // Each call asks the native side again and builds a new wrapper, so two calls return
        // different Java objects.
        checkNative();
        /*check exception*/
        Utils.processCall(getNativePointer(), "getBidPricesNative");
        long pIface = getBidPricesNative(getNativePointer());
        // A zero pointer means no bid series, reported as null rather than a wrapper around
        // nothing.
        if (pIface == 0) {
            return null;
        }
        PriceBarStreamImpl ret = new PriceBarStreamImpl(pIface);
        // Released only after the wrapper is built, so the pointer is still valid while the
        // wrapper is constructed. Moving this line above the constructor would hand it a pointer
        // that has already been released.
        Utils.releaseObject(pIface);
        return ret;
    }

    /**
     * Returns the time-series of ask prices.
     *
     * @return The price bar stream, or null if not available.
     * @throws IllegalStateException if used after the object has been released.
     */
    public PriceBarStream getAskPrices() throws IllegalStateException {
        checkNative();
        /*check exception*/
        Utils.processCall(getNativePointer(), "getAskPricesNative");
        long pIface = getAskPricesNative(getNativePointer());
        // A zero pointer means no ask series and gives null.
        if (pIface == 0) {
            return null;
        }
        PriceBarStreamImpl ret = new PriceBarStreamImpl(pIface);
        // Same order as in getBidPrices: wrap first, then release the returned pointer.
        Utils.releaseObject(pIface);
        return ret;
    }

    /**
     * Removes the bar at the specified position.
     *
     * @param index The position of the bar in the storage.
     * @throws IllegalStateException if used after the object has been released.
     */
    public void remove(int index) throws IllegalStateException {
        checkNative();
        /*check exception*/
        Utils.processCall(getNativePointer(), "removeNative");
        // Removing a bar moves the later bars down, so indexes kept from before the call may point
        // at other bars.
        removeNative(getNativePointer(), index);
    }

    /**
     * Returns the instrument index set during the construction of this object.
     * See {@link BarPriceStorage#BarPriceStorage(String, String, String, OpenPriceMode, int, int, int, int, double, boolean, boolean, int, int, int) }.
     *
     * @return The instrument index.
     * @throws IllegalStateException if used after the object has been released.
     */
    public int getInstrumentIndex() throws IllegalStateException {
        checkNative();
        /*check exception*/
        Utils.processCall(getNativePointer(), "getInstrumentIndexNative");
        return getInstrumentIndexNative(getNativePointer());
    }

    /**
     * Returns the period limit set during the construction of this object:
     * the maximum size the storage can accumulate without being cropped.
     * See {@link BarPriceStorage#BarPriceStorage(String, String, String, OpenPriceMode, int, int, int, int, double, boolean, boolean, int, int, int) }.
     *
     * @return The period limit.
     * @throws IllegalStateException if used after the object has been released.
     */
    public int getPeriodsLimit() throws IllegalStateException {
        checkNative();
        /*check exception*/
        Utils.processCall(getNativePointer(), "getPeriodsLimitNative");
        return getPeriodsLimitNative(getNativePointer());
    }

    /**
     * Returns the instrument name given at construction.
     */
    public String getInstrument() throws IllegalStateException {
        checkNative();
        /*check exception*/
        Utils.processCall(getNativePointer(), "getInstrumentNative");
        return getInstrumentNative(getNativePointer());
    }

    /**
     * Returns the name given at construction, which may be empty.
     */
    public String getName() throws IllegalStateException {
        checkNative();
        /*check exception*/
        Utils.processCall(getNativePointer(), "getNameNative");
        return getNameNative(getNativePointer());
    }

    /**
     * Reflects the supportsVolume flag given at construction; when false, getVolume's result is
     * not meaningful.
     */
    public boolean supportsVolume() throws IllegalStateException {
        checkNative();
        /*check exception*/
        Utils.processCall(getNativePointer(), "supportsVolumeNative");
        return supportsVolumeNative(getNativePointer());
    }

    /**
     * Reflects the isAlive flag given at construction, which says whether the last bar keeps being
     * updated.
     */
    public boolean isAlive() throws IllegalStateException {
        checkNative();
        /*check exception*/
        Utils.processCall(getNativePointer(), "isAliveNative");
        return isAliveNative(getNativePointer());
    }

    /**
     * Returns prices precision set during the construction of this object.
     * See {@link BarPriceStorage#BarPriceStorage(String, String, String, OpenPriceMode, int, int, int, int, double, boolean, boolean, int, int, int) }.
     *
     * @return The precision.
     * @throws IllegalStateException if used after the object has been released.
     */
    public int getPrecision() throws IllegalStateException {
        checkNative();
        /*check exception*/
        Utils.processCall(getNativePointer(), "getPrecisionNative");
        return getPrecisionNative(getNativePointer());
    }

    /**
     * Returns a precision used in the data display set during the construction of this object.
     * See {@link BarPriceStorage#BarPriceStorage(String, String, String, OpenPriceMode, int, int, int, int, double, boolean, boolean, int, int, int) }.
     *
     * @return The display precision.
     * @throws IllegalStateException if used after the object has been released.
     */
    public int getDisplayPrecision() throws IllegalStateException {
        checkNative();
        /*check exception*/
        Utils.processCall(getNativePointer(), "getDisplayPrecisionNative");
        return getDisplayPrecisionNative(getNativePointer());
    }

    /**
     * Returns the pip size given at construction.
     */
    public double getPipSize() throws IllegalStateException {
        checkNative();
        /*check exception*/
        Utils.processCall(getNativePointer(), "getPipSizeNative");
        return getPipSizeNative(getNativePointer());
    }

    /**
     * Returns the data source ID set during the construction of this object.
     * See {@link BarPriceStorage#BarPriceStorage(String, String, String, OpenPriceMode, int, int, int, int, double, boolean, boolean, int, int, int) }.
     *
     * @return The source identifier.
     * @throws IllegalStateException if used after the object has been released.
     */
    public int getSourceID() throws IllegalStateException {
        checkNative();
        /*check exception*/
        Utils.processCall(getNativePointer(), "getSourceIDNative");
        return getSourceIDNative(getNativePointer());
    }

    /**
     * The total number of bars in the store.
     * @return The total number of bars.
     * @throws IllegalStateException if used after the object has been released.
     */
    public int size() throws IllegalStateException {
        // Counts only the bars still held; bars cropped from the start are counted by
        // removedFromStart.
        checkNative();
        /*check exception*/
        Utils.processCall(getNativePointer(), "sizeNative");
        return sizeNative(getNativePointer());
    }

    /**
     * Returns the number of bars removed from the store's beginning. Because the storage has a size limit,
     * data is removed from the beginning if the size exceeds the {@link BarPriceStorage#getPeriodsLimit() period limit}.
     *
     * @see BarPriceStorage#getPeriodsLimit()
     * @return The number of bars removed from the beginning.
     * @throws IllegalStateException if used after the object has been released.
     */
    public int removedFromStart() throws IllegalStateException {
        checkNative();
        /*check exception*/
        Utils.processCall(getNativePointer(), "removedFromStartNative");
        // Adding this to an index gives a position relative to the whole feed. For example, with 3
        // bars cropped, index 0 is the fourth bar ever stored.
        return removedFromStartNative(getNativePointer());
    }

    /**
     * Returns the pointer handed to the NativeObject constructor. Precision arrives here as
     * priceDec and the open price mode as its integer code.
     */
    private static native long createBarPriceStorage(String instrument, String timeframe, String name,
                                                      int openPriceMode,
                                                      int priceDec, int displayPrecision,
                                                      int periodsLimit, int sourceID, double pipSize,
                                                      boolean supportsVolume, boolean isAlive,
                                                      int instrumentIndex, int serialStartFrom, int sizeHint);

    private native String getTimeframeNative(long pointer);

    private native boolean isTimeframeRecognizedNative(long pointer);

    /**
     * The time is the converted double date; there is no ask side and no volume for ticks.
     */
    private native void addTickNative(long pointer, double time,
                                      double bidOpen, double bidHigh,
                                      double bidLow);

    private native void addBarNative(long pointer, double date, double bidOpen,
                                     double bidHigh, double bidLow,
                                     double bidClose, double askOpen,
                                     double askHigh, double askLow,
                                     double askClose, double volume);

    private native void setBarNative(long pointer, int index, double bidOpen,
                                     double bidHigh, double bidLow,
                                     double bidClose, double askOpen,
                                     double askHigh, double askLow,
                                     double askClose, double volume);

    /**
     * The date holder receives a double that the Java side then converts, which is why it is typed
     * differently from the Calendar holder in getBar.
     */
    private native boolean getBarNative(long pointer, int index,
                                        AtomicReference<Double> date,
                                        AtomicReference<Double> bidOpen,
                                        AtomicReference<Double> bidHigh,
                                        AtomicReference<Double> bidLow,
                                        AtomicReference<Double> bidClose,
                                        AtomicReference<Double> askOpen,
                                        AtomicReference<Double> askHigh,
                                        AtomicReference<Double> askLow,
                                        AtomicReference<Double> askClose,
                                        AtomicReference<Double> volume);

    private native boolean insertBarFirstNative(long pointer, double date,
                                                double bidOpen,
                                                double bidHigh, double bidLow,
                                                double bidClose,
                                                double askOpen,
                                                double askHigh, double askLow,
                                                double askClose,
                                                double volume);

    private native double dateNative(long pointer, int index);

    private native int getSerialNative(long pointer, int index);

    private native double getBidOpenNative(long pointer, int index);

    private native double getBidHighNative(long pointer, int index);

    private native double getBidLowNative(long pointer, int index);

    private native double getBidCloseNative(long pointer, int index);

    private native double getAskOpenNative(long pointer, int index);

    private native double getAskHighNative(long pointer, int index);

    private native double getAskLowNative(long pointer, int index);

    private native double getAskCloseNative(long pointer, int index);

    private native double getVolumeNative(long pointer, int index);

    /**
     * Returns 0 when no series is available; a non-zero result is released by the caller after
     * wrapping.
     */
    private native long getBidPricesNative(long pointer);

    private native long getAskPricesNative(long pointer);

    private native void removeNative(long pointer, int index);

    private native int getInstrumentIndexNative(long pointer);

    private native int getPeriodsLimitNative(long pointer);

    private native String getInstrumentNative(long pointer);

    private native String getNameNative(long pointer);

    private native boolean supportsVolumeNative(long pointer);

    private native boolean isAliveNative(long pointer);

    private native int getPrecisionNative(long pointer);

    private native int getDisplayPrecisionNative(long pointer);

    private native double getPipSizeNative(long pointer);

    private native int getSourceIDNative(long pointer);

    private native int sizeNative(long pointer);

    private native int removedFromStartNative(long pointer);
}
