/*
 * Exposes rows of a market data snapshot held in native memory. Each row accessor passes the
 * native pointer and the row index to a static native method and returns its value unchanged,
 * except dates: these arrive as doubles and are turned into Calendar objects. The bar flag and the
 * row count are read once in the constructor and cached, so later calls to isBar and size do not
 * cross into native code again.
 */
package com.velvotra;

import java.util.Calendar;

class O2GMarketDataSnapshotResponseReaderImpl extends AO2GObject
		implements IO2GMarketDataSnapshotResponseReaderImpl {
	private boolean mIsBar;
	private int mSize;

	private static native double getAskCloseNative(long nativePointer, int row);

	private static native double getAskHighNative(long nativePointer, int row);

	private static native double getAskLowNative(long nativePointer, int row);

	private static native double getAskNative(long nativePointer, int row);

	private static native double getAskOpenNative(long nativePointer, int row);

	private static native double getBidCloseNative(long nativePointer, int row);

	private static native double getBidHighNative(long nativePointer, int row);

	private static native double getBidLowNative(long nativePointer, int row);

	private static native double getBidNative(long nativePointer, int row);

	private static native double getBidOpenNative(long nativePointer, int row);

	private static native double getDateNative(long nativePointer, int row);

	private static native double getLastBarTimeNative(long nativePointer);

	private static native int getLastBarVolumeNative(long nativePointer);

	private static native int getVolumeNative(long nativePointer, int row);

	private static native boolean isBarNative(long nativePointer);

	private static native int sizeNative(long nativePointer);

	O2GMarketDataSnapshotResponseReaderImpl(long nativePointer) {
		super(nativePointer);
		// Both values are read once here, and isBar and size return these cached copies instead of
		// querying the native side on each call.
		mIsBar = isBarNative(getNativePointer());
		mSize = sizeNative(getNativePointer());
	}

	@Override
	public double getAsk(int row) {
		// The row index is passed straight through; there is no bounds check against mSize on the
		// Java side.
		return getAskNative(getNativePointer(), row);
	}

	@Override
	public double getAskClose(int row) {
		return getAskCloseNative(getNativePointer(), row);
	}

	@Override
	public double getAskHigh(int row) {
		return getAskHighNative(getNativePointer(), row);
	}

	@Override
	public double getAskLow(int row) {
		return getAskLowNative(getNativePointer(), row);
	}

	@Override
	public double getAskOpen(int row) {
		return getAskOpenNative(getNativePointer(), row);
	}

	@Override
	public double getBid(int row) {
		return getBidNative(getNativePointer(), row);
	}

	@Override
	public double getBidClose(int row) {
		return getBidCloseNative(getNativePointer(), row);
	}

	@Override
	public double getBidHigh(int row) {
		return getBidHighNative(getNativePointer(), row);
	}

	@Override
	public double getBidLow(int row) {
		return getBidLowNative(getNativePointer(), row);
	}

	@Override
	public double getBidOpen(int row) {
		return getBidOpenNative(getNativePointer(), row);
	}

	@Override
	public Calendar getDate(int row) {
		// The native side returns the timestamp as a double, and Utils.oleDateToCalendar turns it
		// into a Calendar; getLastBarTime below uses the same conversion.
		return Utils.oleDateToCalendar(getDateNative(getNativePointer(), row));
	}

	@Override
	public Calendar getLastBarTime() {
		return Utils.oleDateToCalendar(getLastBarTimeNative(getNativePointer()));
	}

	@Override
	public int getLastBarVolume() {
		return getLastBarVolumeNative(getNativePointer());
	}

	@Override
	public int getVolume(int row) {
		return getVolumeNative(getNativePointer(), row);
	}

	@Override
	public boolean isBar() {
		return mIsBar;
	}

	@Override
	public int size() {
		return mSize;
	}
}
