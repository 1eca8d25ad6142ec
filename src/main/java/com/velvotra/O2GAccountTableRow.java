/*
 * Adds six getters for equity, profit and loss, and margin. Each passes the handle to its own
 * static native reader, exactly as the inherited getters do. O2GAccountsTable returns this type
 * from both of its lookups.
 */
package com.velvotra;

/**
 * Account row taken from the accounts table itself, adding the calculated columns below to
 * O2GAccountRow.
 */
public class O2GAccountTableRow extends O2GAccountRow {

	/**
	 * Takes over the given reference. This is the form findRow and getRow use, with handles
	 * freshly returned from native.
	 */
	O2GAccountTableRow(long nativePointer) {
		super(nativePointer);
	}

	O2GAccountTableRow(long nativePointer, boolean isShared) {
		super(nativePointer, isShared);
	}

	public double getDayPL() {
		return getDayPLNative(getNativePointer());
	}

	public double getEquity() {
		return getEquityNative(getNativePointer());
	}

	public double getGrossPL() {
		return getGrossPLNative(getNativePointer());
	}

	public double getUsedMargin() {
		return getUsedMarginNative(getNativePointer());
	}

	public double getUsedMargin3() {
		return getUsedMargin3Native(getNativePointer());
	}

	public double getUsableMarginInPercentage() {
		return getUsableMarginInPercentageNative(getNativePointer());
	}

	private static native double getDayPLNative(long nativePointer);
	private static native double getEquityNative(long nativePointer);
	private static native double getGrossPLNative(long nativePointer);
	private static native double getUsedMarginNative(long nativePointer);
	private static native double getUsedMargin3Native(long nativePointer);
	private static native double getUsableMarginInPercentageNative(long nativePointer);
}
