/*
 * Java front end for a native tick storage that holds bid, ask and volume per tick. The
 * constructor creates the native object through a static factory and keeps its handle in an
 * IndicoreObjectPointer; every other method fetches that handle with getOrThrow and forwards to a
 * native method. Calendar times cross the boundary as OLE date doubles converted by Utils. The bid
 * and ask price streams are obtained as native handles and turned into IPriceStream objects by
 * IndicoreObjectsFactory.
 */
package com.almenex.indicore3;

import java.util.Calendar;

public final class TickPriceStorage {
    /**
     * All metadata goes only to native code. The matching getters below read it back from the
     * native object, not from Java fields.
     */
    public TickPriceStorage(String instrument, String name, int periodsLimit, int instrumentIndex, double pipSize, boolean supportsVolume,
                 boolean isAlive, int sourceID, int precision, int displayPrecision) {
        long p = createTickPriceStorage(instrument, name, periodsLimit, instrumentIndex, pipSize, supportsVolume, isAlive, sourceID, precision, displayPrecision);
        pointer = new IndicoreObjectPointer(p);
    }


    /**
     * A null time is rejected before the native handle is touched. The Calendar is converted to an
     * OLE date double by Utils.calendarToOLEDate.
     */
    public void addTick(Calendar time, double bid, double ask, double volume) throws IllegalStateException {
        if(time  == null)
            throw new NullPointerException("time");
        addTickNative(pointer.getOrThrow(), Utils.calendarToOLEDate(time), bid, ask, volume);
    }

    /**
     * Reverse of the addTick conversion: the native OLE date double is turned back into a
     * Calendar.
     */
    public Calendar date(int index) throws IllegalStateException {
        return Utils.oleDateToCalendar(dateNative(pointer.getOrThrow(), index));
    }

    public int getSerial(int index) throws IllegalStateException {
        return getSerialNative(pointer.getOrThrow(), index);
    }

    public double getBid(int index) throws IllegalStateException {
        return getBidNative(pointer.getOrThrow(), index);
    }

    public double getAsk(int index) throws IllegalStateException {
        return getAskNative(pointer.getOrThrow(), index);
    }

    public double getVolume(int index) throws IllegalStateException {
        return getVolumeNative(pointer.getOrThrow(), index);
    }

    /**
     * A zero handle from native code means no stream and yields null. Otherwise the factory
     * returns an existing or new IPriceStream for the handle. The handle obtained here is then
     * released with Utils.releaseObject, as the other wrappers in this package do after
     * construction.
     */
    public IPriceStream getBidPrices() throws IllegalStateException {
        long p = getBidPricesNative(pointer.getOrThrow());
        if (p == 0)
            return null;
        IPriceStream ret = IndicoreObjectsFactory.getInstance().getOrCreatePriceStream(p);
        Utils.releaseObject(p);
        return ret;
    }

    /**
     * Same steps as getBidPrices, for the ask side.
     */
    public IPriceStream getAskPrices() throws IllegalStateException {
        long p = getAskPricesNative(pointer.getOrThrow());
        if (p == 0)
            return null;
        IPriceStream ret = IndicoreObjectsFactory.getInstance().getOrCreatePriceStream(p);
        Utils.releaseObject(p);
        return ret;
    }

    /**
     * The index is passed straight to native code; no bounds check happens in Java.
     */
    public void remove(int index) throws IllegalStateException {
        removeNative(pointer.getOrThrow(), index);
    }

    public int getInstrumentIndex() throws IllegalStateException {
        return getInstrumentIndexNative(pointer.getOrThrow());
    }

    public int getPeriodsLimit() throws IllegalStateException {
        return getPeriodsLimitNative(pointer.getOrThrow());
    }

    public String getInstrument() throws IllegalStateException {
        return getInstrumentNative(pointer.getOrThrow());
    }

    public String getName() throws IllegalStateException {
        return getNameNative(pointer.getOrThrow());
    }

    public boolean supportsVolume() throws IllegalStateException {
        return supportsVolumeNative(pointer.getOrThrow());
    }

    public boolean isAlive() throws IllegalStateException {
        return isAliveNative(pointer.getOrThrow());
    }

    public int getPrecision() throws IllegalStateException {
        return getPrecisionNative(pointer.getOrThrow());
    }

    public int getDisplayPrecision() throws IllegalStateException {
        return getDisplayPrecisionNative(pointer.getOrThrow());
    }

    public double getPipSize() throws IllegalStateException {
        return getPipSizeNative(pointer.getOrThrow());
    }

    public int getSourceID() throws IllegalStateException {
        return getSourceIDNative(pointer.getOrThrow());
    }

    public int size() throws IllegalStateException {
        return sizeNative(pointer.getOrThrow());
    }

    /**
     * Read from the native object, like size; neither is cached in Java.
     */
    public int removedFromStart() throws IllegalStateException {
        return removedFromStartNative(pointer.getOrThrow());
    }

    /**
     * The time is converted with Utils.toOLEDate here, whereas addTick uses
     * Utils.calendarToOLEDate.
     */
    public void insertTickFirst(Calendar time, double bid, double ask, double volume) throws IllegalStateException {
        insertTickFirstNative(pointer.getOrThrow(), Utils.toOLEDate(time), bid, ask, volume);
    }


    /**
     * Returns the raw handle that the constructor wraps.
     */
    private static native long createTickPriceStorage(String instrument, String name, int periodsLimit, int instrumentIndex, double pipSize,
                                          boolean supportsVolume, boolean isAlive, int sourceID, int precision, int displayPrecision);

    /**
     * Owns the native handle; every accessor goes through getOrThrow on it.
     */
    IndicoreObjectPointer pointer;

    private native void addTickNative(long aNativePointer, double time, double bid, double ask, double volume);

    private native void removeNative(long aNativePointer, int index);

    private native double dateNative(long aNativePointer, int index);

    private native double getBidNative(long aNativePointer, int index);

    private native double getAskNative(long aNativePointer, int index);

    private native double getVolumeNative(long aNativePointer, int index);

    private native int getSerialNative(long aNativePointer, int index);

    private native long getBidPricesNative(long aNativePointer);

    private native long getAskPricesNative(long aNativePointer);

    private native int sizeNative(long aNativePointer);

    private native String getNameNative(long aNativePointer);

    private native int getInstrumentIndexNative(long aNativePointer);

    private native String getInstrumentNative(long aNativePointer);

    private native int getPeriodsLimitNative(long aNativePointer);

    private native boolean isAliveNative(long aNativePointer);

    private native double getPipSizeNative(long aNativePointer);

    private native int getPrecisionNative(long aNativePointer);

    private native int getDisplayPrecisionNative(long aNativePointer);

    private native boolean supportsVolumeNative(long aNativePointer);

    private native int getSourceIDNative(long aNativePointer);

    private native void insertTickFirstNative(long aNativePointer, double date, double bid, double ask, double volume);

    private native int removedFromStartNative(long aNativePointer);
}
