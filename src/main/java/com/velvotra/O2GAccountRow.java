/*
 * Wraps one account row's native handle. Each column has a public getter that passes the handle to
 * a private static native reader with the same name plus Native, and returns that result
 * unchanged. Nothing is cached in Java, so two calls can return different values if the native row
 * changes in between. The constructors only forward to O2GRow: the one-argument form takes over
 * the caller's reference, and the isShared form adds a reference for a handle owned elsewhere.
 */
package com.velvotra;

/**
 * Represents a row from the accounts table, as given by a response reader. Every getter reads the
 * native row on each call.
 */
public class O2GAccountRow extends O2GRow {

	/**
	 * Takes over the caller's reference, which finalize releases once. The caller must not release
	 * it as well.
	 */
	O2GAccountRow(long nativePointer) {
		super(nativePointer);
	}

	O2GAccountRow(long nativePointer, boolean isShared) {
		super(nativePointer, isShared);
	}

	public String getAccountID() {
		return getAccountIDNative(getNativePointer());
	}

	public String getAccountName() {
		return getAccountNameNative(getNativePointer());
	}

	public String getAccountKind() {
		return getAccountKindNative(getNativePointer());
	}

	public String getATPID() {
		return getATPIDNative(getNativePointer());
	}

	public double getBalance() {
		return getBalanceNative(getNativePointer());
	}

	public int getBaseUnitSize() {
		return getBaseUnitSizeNative(getNativePointer());
	}

	public String getMarginCallFlag() {
		return getMarginCallFlagNative(getNativePointer());
	}

	public String getMaintenanceType() {
		return getMaintenanceTypeNative(getNativePointer());
	}

	public int getAmountLimit() {
		return getAmountLimitNative(getNativePointer());
	}

	public String getLeverageProfileID() {
		return getLeverageProfileIDNative(getNativePointer());
	}

	/**
	 * The readers are static and take the handle explicitly, so the Java object holds no native
	 * state beyond that handle.
	 */
	private static native String getAccountIDNative(long nativePointer);
	private static native String getAccountNameNative(long nativePointer);
	private static native String getAccountKindNative(long nativePointer);
	private static native String getATPIDNative(long nativePointer);
	private static native double getBalanceNative(long nativePointer);
	private static native int getBaseUnitSizeNative(long nativePointer);
	private static native String getMarginCallFlagNative(long nativePointer);
	private static native String getMaintenanceTypeNative(long nativePointer);
	private static native int getAmountLimitNative(long nativePointer);
	private static native String getLeverageProfileIDNative(long nativePointer);
}
