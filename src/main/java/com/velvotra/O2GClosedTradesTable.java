/*
 * Looks up closed-trade rows in a native table and wraps each hit in a new O2GClosedTradeTableRow.
 * Most lookups share one protocol: the native call writes the found row pointer into an
 * AtomicReference<Long> out-parameter and returns true on a hit, and the Java method then wraps
 * that pointer or returns null. The iterator-driven methods keep no position in Java. The only
 * position information is the native pointer of the O2GTableIterator the caller passes in. getRow
 * differs: it receives the pointer directly, and zero means no row.
 */
package com.velvotra;

import java.util.concurrent.atomic.AtomicReference;

public class O2GClosedTradesTable extends O2GTable {
    O2GClosedTradesTable(long handle) {
        super(handle);
    }

    /**
     * The AtomicReference<Long> is only a mutable box for the native side to fill. Each method
     * creates its own local instance, so atomicity plays no part.
     */
    private static native boolean findRowNative(long handle, String rowId, AtomicReference<Long> row);

    private static native boolean getNextRowByColumnValueNative(long handle, String columnId, Object columnValue, long iterator, AtomicReference<Long> nextRow);

    private static native boolean getNextRowByColumnValuesNative(long handle, String columnId, int operatorCode, Object[] values, long iterator, AtomicReference<Long> nextRow);

    private static native boolean getNextRowByConditionNative(long handle, String columnId, int operatorCode, Object[] values, long iterator, AtomicReference<Long> nextRow);

    private static native boolean getNextRowByMultiColumnValuesNative(long handle, String[] columns, int[] operators, Object[] values, int logicalOperator, long iterator, AtomicReference<Long> nextRow);

    private static native boolean getNextRowNative(long handle, long iterator, AtomicReference<Long> nextRow);

    private static native long getRowNative(long handle, int index);

    /**
     * Returns null when the native lookup reports no row for rowId. Each hit builds a new wrapper,
     * so finding the same row twice gives two distinct Java objects.
     */
    public O2GClosedTradeTableRow findRow(String rowId) {
        AtomicReference<Long> row = new AtomicReference<>();
        if (findRowNative(getNativePointer(), rowId, row)) {
            return new O2GClosedTradeTableRow(row.get());
        }
        return null;
    }

    /**
     * iterator must be non-null because its native pointer is read before the call. A null result
     * means the native call returned false.
     */
    public O2GClosedTradeTableRow getNextRow(O2GTableIterator iterator) {
        AtomicReference<Long> nextRow = new AtomicReference<>();
        if (getNextRowNative(getNativePointer(), iterator.getNativePointer(), nextRow)) {
            return new O2GClosedTradeTableRow(nextRow.get());
        }
        return null;
    }

    public O2GClosedTradeTableRow getNextRowByColumnValue(String columnId, Object columnValue, O2GTableIterator iterator) {
        AtomicReference<Long> row = new AtomicReference<>();
        if (getNextRowByColumnValueNative(getNativePointer(), columnId, columnValue, iterator.getNativePointer(), row)) {
            return new O2GClosedTradeTableRow(row.get());
        }
        return null;
    }

    /**
     * The operator enum is reduced to its integer code before it crosses to native code, so
     * operator must be non-null. values is passed on as the raw Object array.
     */
    public O2GClosedTradeTableRow getNextRowByColumnValues(String columnId, O2GRelationalOperators operator, Object[] values, O2GTableIterator iterator) {
        AtomicReference<Long> row = new AtomicReference<>();
        if (getNextRowByColumnValuesNative(getNativePointer(), columnId, operator.getCode(), values, iterator.getNativePointer(), row)) {
            return new O2GClosedTradeTableRow(row.get());
        }
        return null;
    }

    public O2GClosedTradeTableRow getNextRowByCondition(String columnId, O2GRelationalOperators operator, Object[] values, O2GTableIterator iterator) {
        AtomicReference<Long> row = new AtomicReference<>();
        if (getNextRowByConditionNative(getNativePointer(), columnId, operator.getCode(), values, iterator.getNativePointer(), row)) {
            return new O2GClosedTradeTableRow(row.get());
        }
        return null;
    }

    /**
     * operators is optional: when it is null, null goes in place of the code array. Otherwise each
     * operator is converted at the same index, so an array of two operators becomes an int array
     * of length two holding their getCode() values in the same order. logicalOperator and iterator
     * are read unconditionally, so both must be non-null.
     */
    public O2GClosedTradeTableRow getNextRowByMultiColumnValues(String[] columns, O2GRelationalOperators[] operators, Object[] values, O2GLogicalOperators logicalOperator, O2GTableIterator iterator) {
        AtomicReference<Long> row = new AtomicReference<>();
        int[] opers = null;
        if (operators != null) {
            opers = new int[operators.length];
            for (int i = 0; i < operators.length; i++) {
                opers[i] = operators[i].getCode();
            }
        }

        boolean b;
        if (opers != null) {
            b = getNextRowByMultiColumnValuesNative(getNativePointer(), columns, opers, values, logicalOperator.getCode(), iterator.getNativePointer(), row);
        } else {
            b = getNextRowByMultiColumnValuesNative(getNativePointer(), columns, null, values, logicalOperator.getCode(), iterator.getNativePointer(), row);
        }
        if (b) {
            return new O2GClosedTradeTableRow(row.get());
        }

        return null;
    }

    /**
     * Unlike the other lookups, this native call returns the row pointer itself. Whenever it
     * reports 0, the method returns null instead of a wrapper.
     */
    public O2GClosedTradeTableRow getRow(int index) {
        long handle = getRowNative(getNativePointer(), index);
        if (handle == 0) {
            return null;
        }

        return new O2GClosedTradeTableRow(handle);
    }

}
