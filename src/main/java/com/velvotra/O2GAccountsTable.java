/*
 * Looks up account rows in a native accounts table, either by account ID or by index. Each hit is
 * wrapped in an O2GAccountTableRow that takes over the returned reference.
 */
package com.velvotra;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Represents the accounts table.
 */
public class O2GAccountsTable extends O2GTable {

	O2GAccountsTable(long nativePointer) {
		super(nativePointer);
	}

	/**
	 * Finds a row by the account ID; null when no row matches.
	 */
	public O2GAccountTableRow findRow(String accountId) {
		// Native writes the found row's handle into this holder and reports whether a row matched
		// through the boolean it returns.
		AtomicReference<Long> nativeRowPointer = new AtomicReference<Long>();
		boolean isOk = findRowNative(getNativePointer(), accountId, nativeRowPointer);
		return isOk ? new O2GAccountTableRow(nativeRowPointer.get()) : null;
	}

	/**
	 * A zero pointer from native means no row at that index and gives null.
	 */
	public O2GAccountTableRow getRow(int rowID) {
		long nativePointer = getRowNative(getNativePointer(), rowID);
		return nativePointer == 0 ? null : new O2GAccountTableRow(nativePointer);
	}

	private static native long getRowNative(long nativePointer, int rowID);
	private static native boolean findRowNative(long nativePointer, String accountId, AtomicReference<Long> outNativeRowPointer);
}
