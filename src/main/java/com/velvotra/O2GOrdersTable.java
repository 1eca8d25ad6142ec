/*
 * Wraps a native orders table and returns its rows as O2GOrderTableRow objects, either by
 * position, by lookup, or by stepping an O2GTableIterator through rows that match a filter. Every
 * lookup follows one pattern: it passes this table's native pointer, plus the iterator's pointer
 * where one is used, to a static native method. That method reports success as a boolean and
 * delivers the row pointer through an AtomicReference used as an out-parameter. A false result
 * becomes null, so callers loop on the getNextRow methods until they return null, and enum
 * arguments cross the boundary as their integer codes.
 */
package com.velvotra;

import java.util.concurrent.atomic.AtomicReference;

public class O2GOrdersTable extends O2GTable
{
    O2GOrdersTable(long nativePointer)
    {
        super(nativePointer);
    }

    private static native long getRowNative(long nativePointer, int index);
    /**
     * Each AtomicReference here only holds a native row pointer for the caller to read back with
     * get(); every public method creates a fresh one per call.
     */
    private static native boolean findRowNative(long nativePointer, String column, AtomicReference<Long> retRowPointer);
    private static native boolean getNextRowNative(long nativePointer, long tableIteratorPointer, AtomicReference<Long> retRowPointer);
    private static native boolean getNextRowByColumnValueNative(long nativePointer, String column, Object value, long tableIteratorPointer, AtomicReference<Long> retRowPointer);
    private static native boolean getNextRowByColumnValuesNative(long nativePointer, String column, int operator, Object[] values, long tableIteratorPointer, AtomicReference<Long> retRowPointer);
    private static native boolean getNextRowByConditionNative(long nativePointer, String condition, int operator, Object[] values, long tableIteratorPointer, AtomicReference<Long> retRowPointer);
    private static native boolean getNextRowByMultiColumnValuesNative(long nativePointer, String[] columns, int[] operators, Object[] values, int logicalOperator, long tableIteratorPointer, AtomicReference<Long> retRowPointer);

    public O2GOrderTableRow findRow(String sOfferID)
    {
        AtomicReference<Long> ref = new AtomicReference<Long>();
        // ref is read only when the native call returns true; on false the method returns null and
        // whatever the holder contains is ignored.
        return findRowNative(getNativePointer(), sOfferID, ref) ? new O2GOrderTableRow(ref.get()) : null;
    }

    public O2GOrderTableRow getNextRow(O2GTableIterator iterator)
    {
        AtomicReference<Long> ref = new AtomicReference<Long>();
        // The iterator carries the position between calls, so repeated calls with the same
        // iterator walk successive rows; it must be non-null because its pointer is read directly.
        return getNextRowNative(getNativePointer(), iterator.getNativePointer(), ref) ? new O2GOrderTableRow(ref.get()) : null;
    }

    public O2GOrderTableRow getNextRowByColumnValue(String column, Object value, O2GTableIterator iterator)
    {
        AtomicReference<Long> ref = new AtomicReference<Long>();
        return getNextRowByColumnValueNative(getNativePointer(), column, value, iterator.getNativePointer(), ref) ? new O2GOrderTableRow(ref.get()) : null;
    }

    public O2GOrderTableRow getNextRowByColumnValues(String column, O2GRelationalOperators operator, Object[] values, O2GTableIterator iterator)
    {
        AtomicReference<Long> ref = new AtomicReference<Long>();
        // The operator enum is reduced to its integer code before the native filter runs, e.g.
        // GREATHER_THAN becomes 2.
        return getNextRowByColumnValuesNative(getNativePointer(), column, operator.getCode(), values, iterator.getNativePointer(), ref) ? new O2GOrderTableRow(ref.get()) : null;
    }

    public O2GOrderTableRow getNextRowByCondition(String column, O2GRelationalOperators operator, Object[] values, O2GTableIterator iterator)
    {
        AtomicReference<Long> ref = new AtomicReference<Long>();
        return getNextRowByConditionNative(getNativePointer(), column, operator.getCode(), values, iterator.getNativePointer(), ref) ? new O2GOrderTableRow(ref.get()) : null;
    }

    public O2GOrderTableRow getNextRowByMultiColumnValues(String[] columns, O2GRelationalOperators[] operators, Object[] values, O2GLogicalOperators logicalOperator, O2GTableIterator iterator)
    {
        AtomicReference<Long> ref = new AtomicReference<Long>();

        boolean result = false;

        // A null operators array is passed through as null instead of being converted; otherwise
        // each enum becomes its code in the same position, e.g. {EQUAL_TO, LESS_THAN} becomes {0,
        // 3}, and a null element would throw NullPointerException at getCode().
        if (operators != null)
        {
            int[] operatorCodes = new int[operators.length];
            for (int i = 0; i < operators.length; i++)
            {
                operatorCodes[i] = operators[i].getCode();
            }

            result = getNextRowByMultiColumnValuesNative(getNativePointer(), columns, operatorCodes, values, logicalOperator.getCode(), iterator.getNativePointer(), ref);
        }
        else
        {
            result = getNextRowByMultiColumnValuesNative(getNativePointer(), columns, null, values, logicalOperator.getCode(), iterator.getNativePointer(), ref);
        }

        return result ? new O2GOrderTableRow(ref.get()) : null;
    }

    public O2GOrderTableRow getRow(int index)
    {
        long nativeRow = getRowNative(getNativePointer(), index);

        // A native pointer of 0 means no row exists at that index, so it is mapped to null instead
        // of being wrapped.
        if (nativeRow == 0)
        {
            return null;
        }

        return new O2GOrderTableRow(nativeRow);
    }
}
