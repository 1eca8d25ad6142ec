/*
 * Looks up and walks offer rows in a native table and wraps each hit in an O2GOfferTableRow. The
 * search methods hand the native side an AtomicReference<Long> as an out parameter: the native
 * call either returns true and fills it with a row pointer, or returns false, in which case the
 * method returns null. getRow instead treats a returned pointer of 0 as meaning no row. Scan
 * position lives behind the O2GTableIterator's native pointer, and this class keeps no state
 * between calls.
 */
package com.velvotra;

import java.util.concurrent.atomic.AtomicReference;

public class O2GOffersTable extends O2GTable {

	O2GOffersTable(long nativePointer) {
		super(nativePointer);
	}

	public O2GOfferTableRow findRow(String columnValue) {
		// A new holder per call keeps separate lookups apart. If the native side returned true
		// without setting the holder, get() would yield null and unboxing it for the constructor
		// would throw NullPointerException.
		AtomicReference<Long> nativeRowPointer = new AtomicReference<Long>();
		boolean isOk = findRowNative(getNativePointer(), columnValue, nativeRowPointer);
		return isOk ? new O2GOfferTableRow(nativeRowPointer.get()) : null;
	}

	/**
	 * A null iterator throws NullPointerException before any native call, and the same holds for
	 * every getNextRow method here.
	 */
	public O2GOfferTableRow getNextRow(O2GTableIterator iterator) {
		AtomicReference<Long> nativeRowPointer = new AtomicReference<Long>();
		boolean isOk = getNextRowNative(getNativePointer(), iterator.getNativePointer(), nativeRowPointer);
		return isOk ? new O2GOfferTableRow(nativeRowPointer.get()) : null;
	}

	public O2GOfferTableRow getNextRowByColumnValue(String columnName, Object columnValue, O2GTableIterator iterator) {
		AtomicReference<Long> nativeRowPointer = new AtomicReference<Long>();
		boolean isOk = getNextRowByColumnValueNative(getNativePointer(), columnName, columnValue, iterator.getNativePointer(), nativeRowPointer);
		return isOk ? new O2GOfferTableRow(nativeRowPointer.get()) : null;
	}

	public O2GOfferTableRow getNextRowByColumnValues(String columnName, O2GRelationalOperators operator, Object[] columnValues, O2GTableIterator iterator) {
		AtomicReference<Long> nativeRowPointer = new AtomicReference<Long>();
		// The operator enum is reduced to its int code, so a null operator throws before the
		// native call.
		boolean isOk = getNextRowByColumnValuesNative(getNativePointer(), columnName, operator.getCode(), columnValues, iterator.getNativePointer(), nativeRowPointer);
		return isOk ? new O2GOfferTableRow(nativeRowPointer.get()) : null;
	}

	public O2GOfferTableRow getNextRowByCondition(String conditionName, O2GRelationalOperators operator, Object[] conditionValues, O2GTableIterator iterator) {
		AtomicReference<Long> nativeRowPointer = new AtomicReference<Long>();
		boolean isOk = getNextRowByConditionNative(getNativePointer(), conditionName, operator.getCode(), conditionValues, iterator.getNativePointer(), nativeRowPointer);
		return isOk ? new O2GOfferTableRow(nativeRowPointer.get()) : null;
	}

	public O2GOfferTableRow getNextRowByMultiColumnValues(String[] columnNames, O2GRelationalOperators[] operators, Object[] columnValues, O2GLogicalOperators logicalOp, O2GTableIterator iterator) {
		AtomicReference<Long> nativeRowPointer = new AtomicReference<Long>();
		boolean isOk = false;
		// Codes are copied in order so that operators[i] stays paired with columnNames[i] and
		// columnValues[i]; for example, two operators become an int array of their two codes in
		// the same positions. A null operators array is passed on as null, but a null element
		// throws NullPointerException, and array lengths are not compared here.
		if (operators != null) {
			int[] opCodes = new int[operators.length];
			for (int i = 0; i < operators.length; i++) {
				opCodes[i] = operators[i].getCode();
			}
			isOk = getNextRowByMultiColumnValuesNative(getNativePointer(), columnNames, opCodes, columnValues, logicalOp.getCode(), iterator.getNativePointer(), nativeRowPointer);
		} else {
			isOk = getNextRowByMultiColumnValuesNative(getNativePointer(), columnNames, null, columnValues, logicalOp.getCode(), iterator.getNativePointer(), nativeRowPointer);
		}
		return isOk ? new O2GOfferTableRow(nativeRowPointer.get()) : null;
	}

	public O2GOfferTableRow getRow(int rowID) {
		long nativePointer = getRowNative(getNativePointer(), rowID);
		// Zero is the not-found answer from getRowNative, so a returned row never wraps pointer 0;
		// rowID is passed on unchecked.
		return nativePointer == 0 ? null : new O2GOfferTableRow(nativePointer);
	}

	private static native long getRowNative(long nativePointer, int rowID);
	private static native boolean findRowNative(long nativePointer, String columnValue, AtomicReference<Long> outNativeRowPointer);
	private static native boolean getNextRowNative(long nativePointer, long nativeIteratorPointer, AtomicReference<Long> outNativeRowPointer);
	private static native boolean getNextRowByColumnValueNative(long nativePointer, String columnName, Object columnValue, long nativeIteratorPointer, AtomicReference<Long> outNativeRowPointer);
	private static native boolean getNextRowByColumnValuesNative(long nativePointer, String columnName, int operatorCode, Object[] conditionValues, long nativeIteratorPointer, AtomicReference<Long> outNativeRowPointer);
	private static native boolean getNextRowByConditionNative(long nativePointer, String conditionName, int operatorCode, Object[] conditionValues, long nativeIteratorPointer, AtomicReference<Long> outNativeRowPointer);
	private static native boolean getNextRowByMultiColumnValuesNative(long nativePointer, String[] columnNames, int[] operatorCodes, Object[] columnValues, int logicalOpCode, long nativeIteratorPointer, AtomicReference<Long> outNativeRowPointer);
}
