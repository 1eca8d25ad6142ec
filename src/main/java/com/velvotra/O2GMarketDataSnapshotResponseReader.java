package com.velvotra;

import java.util.Calendar;

/**
 * Reads market data snapshot responses.
 */
public class O2GMarketDataSnapshotResponseReader extends AO2GObject {
	/**
	 * Every read is delegated here; this wrapper adds no caching or row range checks of its own.
	 */
	private IO2GMarketDataSnapshotResponseReaderImpl mImplementation;

	O2GMarketDataSnapshotResponseReader(
			IO2GMarketDataSnapshotResponseReaderImpl implementation) {
		// implementation must not be null: its native handle is read before the field is set, and
		// the base object wraps that same handle.
		super(implementation.getNativePointer(), true);
		mImplementation = implementation;
	}

	/**
	 * Returns the ask value of the tick.
	 * 
	 * @param row
	 *            The row number.
	 * 
	 * @return The ask value.
	 */
	public double getAsk(int row) {
		// The row is not range-checked on this side; keep it below size().
		return mImplementation.getAsk(row);
	}

	/**
	 * Returns the last ask value of the bar.
	 * 
	 * @param row
	 *            The row number.
	 * 
	 * @return The ask close.
	 */
	public double getAskClose(int row) {
		// The open, high, low and close getters describe bars; getAsk and getBid describe ticks.
		// Use isBar() to pick the set that applies.
		return mImplementation.getAskClose(row);
	}

	/**
	 * Returns the highest ask value of the bar.
	 * 
	 * @param row
	 *            The row number.
	 * 
	 * @return The highest ask value.
	 */
	public double getAskHigh(int row) {
		return mImplementation.getAskHigh(row);
	}

	/**
	 * Returns the lowest ask value of the bar.
	 * 
	 * @param row
	 *            The row number.
	 * 
	 * @return The lowest ask value.
	 */
	public double getAskLow(int row) {
		return mImplementation.getAskLow(row);
	}

	/**
	 * Returns the open ask value of the bar.
	 * 
	 * @param row
	 *            The row number.
	 * 
	 * @return The open ask value.
	 */
	public double getAskOpen(int row) {
		return mImplementation.getAskOpen(row);
	}

	/**
	 * Returns the bid value of the tick.
	 * 
	 * @param row
	 *            The row number.
	 * 
	 * @return The bid value.
	 */
	public double getBid(int row) {
		return mImplementation.getBid(row);
	}

	/**
	 * Returns the last bid value of the bar.
	 * 
	 * @param row
	 *            The row number.
	 * 
	 * @return The bid close.
	 */
	public double getBidClose(int row) {
		return mImplementation.getBidClose(row);
	}

	/**
	 * Returns the highest bid value of the bar.
	 * 
	 * @param row
	 *            The row number.
	 * 
	 * @return The highest bid value.
	 */
	public double getBidHigh(int row) {
		return mImplementation.getBidHigh(row);
	}

	/**
	 * Returns the lowest bid value of the bar.
	 * 
	 * @param row
	 *            The row number.
	 * 
	 * @return The lowest bid value.
	 */
	public double getBidLow(int row) {
		return mImplementation.getBidLow(row);
	}

	/**
	 * Returns the open bid value of the bar.
	 * 
	 * @param row
	 *            The row number.
	 * 
	 * @return The open bid value.
	 */
	public double getBidOpen(int row) {
		return mImplementation.getBidOpen(row);
	}

	/**
	 * Returns the date and time of the tick.
	 * 
	 * @param row
	 *            The row number.
	 * 
	 * @return The date and time of the tick.
	 */
	public Calendar getDate(int row) {
		// With O2GMarketDataSnapshotResponseReaderImpl the native OLE date value is converted to a
		// Calendar on each call.
		return mImplementation.getDate(row);
	}

	/**
	 * Returns the last bar time.
	 * 
	 * @return The date and time of the bar.
	 */
	public Calendar getLastBarTime() {
		return mImplementation.getLastBarTime();
	}

	/**
	 * Returns the last bar volume.
	 * 
	 * @return The volume of the bar.
	 */
	public int getLastBarVolume() {
		return mImplementation.getLastBarVolume();
	}

	/**
	 * Returns the volume of the bar.
	 * 
	 * @param row
	 *            The row number.
	 * 
	 * @return The volume value.
	 */
	public int getVolume(int row) {
		return mImplementation.getVolume(row);
	}

	/**
	 * Checks whether the price updates are bar updates.
	 * 
	 * @return <b>true</b> if price updates are for bars, otherwise - <b>false</b>.
	 */
	public boolean isBar() {
		// With O2GMarketDataSnapshotResponseReaderImpl this value and size() are read once at
		// construction, so these calls do not reach native code.
		return mImplementation.isBar();
	}

	/**
	 * Returns size of market data snapshot table.
	 * 
	 * @return The size of market data snapshot table.
	 */
	public int size() {
		return mImplementation.size();
	}
}
