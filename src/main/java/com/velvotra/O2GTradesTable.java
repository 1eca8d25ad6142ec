package com.velvotra;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Table of open trades
 */
public class O2GTradesTable extends O2GTable {
    O2GTradesTable(long pointer) {
        super(pointer);
    }

    /**
     * Lookups use an out-parameter. The native returns whether a row was found and stores the row
     * pointer in the AtomicReference.
     */
    private static native boolean findRowNative(long pointer, String rowID, AtomicReference<Long> row);

    private static native boolean getNextRowNative(long pointer, long iteratorPointer, AtomicReference<Long> row);

    private static native boolean getNextRowByColumnValueNative(long pointer, String columnID, Object value, long iteratorPointer, AtomicReference<Long> row);

    private static native boolean getNextRowByColumnValuesNative(long pointer, String columnID, int operation, Object[] values, long iteratorPointer, AtomicReference<Long> row);

    private static native boolean getNextRowByConditionNative(long pointer, String condition, int operation, Object[] values, long iteratorPointer, AtomicReference<Long> row);

    private static native boolean getNextRowByMultiColumnValuesNative(long pointer, String[] columnIds, int[] operation, Object[] values, int logic, long iteratorPointer, AtomicReference<Long> row);

    private static native long getRowNative(long pointer, int index);

    /**
     * Finds Trade Row in the trades table by tradeID
     * @param tradeID Open tradeID to find
     * @return Trade Row if it is found, otherwise null
     */
    public O2GTradeTableRow findRow(String tradeID) {
        AtomicReference<Long> row = new AtomicReference<Long>();
        // row.get() is read only when the native reports success. Otherwise it stays null, and
        // unboxing it to long would throw NullPointerException.
        if (findRowNative(getNativePointer(), tradeID, row))
            return new O2GTradeTableRow(row.get());
        else
            return null;
    }

    /**
     * Finds next Trade Row in the trades table
     * @param iterator Allocated and initialized table iterator
     * @return Next Trade Row if it is found, null if there is no rows to return from the table
     */
    public O2GTradeTableRow getNextRow(O2GTableIterator iterator) {
        AtomicReference<Long> row = new AtomicReference<Long>();
        // The iterator holds the position, so each call advances it. A null iterator throws
        // NullPointerException before the native call.
        if (getNextRowNative(getNativePointer(), iterator.getNativePointer(), row))
            return new O2GTradeTableRow(row.get());
        else
            return null;
    }

    /**
     * Finds next Trade Row in the trades table starting from iterator
     * @param columnID Column ID to filter rows
     * @param value Column value to filter rows
     * @param iterator Allocated and initialized table iterator
     * @return Next Trade Row if it is found, null if there is no rows to return from the table
     */
    public O2GTradeTableRow getNextRowByColumnValue(String columnID, Object value, O2GTableIterator iterator) {
        AtomicReference<Long> row = new AtomicReference<Long>();
        // The value is passed to native as an Object, without conversion on the Java side.
        if (getNextRowByColumnValueNative(getNativePointer(), columnID, value, iterator.getNativePointer(), row))
            return new O2GTradeTableRow(row.get());
        else
            return null;
    }

    /**
     * Finds next Trade Row in the trades table starting from iterator
     * @param columnID Column ID to filter rows
     * @param operation Column relational operation to filter rows
     * @param values Column values to filter rows
     * @param iterator Allocated and initialized table iterator
     * @return Next Trade Row if it is found, null if there is no rows to return from the table
     */
    public O2GTradeTableRow getNextRowByColumnValues(String columnID, O2GRelationalOperators operation, Object[] values, O2GTableIterator iterator) {
        AtomicReference<Long> row = new AtomicReference<Long>();
        // The operator is sent as its int code. A null operation throws NullPointerException.
        if (getNextRowByColumnValuesNative(getNativePointer(), columnID, operation.getCode(), values, iterator.getNativePointer(), row))
            return new O2GTradeTableRow(row.get());
        else
            return null;
    }

    /**
     * Finds next Trade Row in the trades table starting from iterator
     * @param conditionText Table specific filter condition
     * @param operation Column relational operation to filter rows
     * @param values Filter condition input parameters
     * @param iterator Allocated and initialized table iterator
     * @return Next Trade Row if it is found, null if there is no rows to return from the table
     */
    public O2GTradeTableRow getNextRowByCondition(String conditionText, O2GRelationalOperators operation, Object[] values, O2GTableIterator iterator) {
        AtomicReference<Long> row = new AtomicReference<Long>();
        // The condition text is passed to the native side as is.
        if (getNextRowByConditionNative(getNativePointer(), conditionText, operation.getCode(), values, iterator.getNativePointer(), row))
            return new O2GTradeTableRow(row.get());
        else
            return null;
    }

    /**
     * Finds next Trade Row in the trades table starting from iterator
     * @param columnIDs Array of column ID to filter rows
     * @param operations Array of column relational operation to filter rows
     * @param values Array of column values to filter rows
     * @param logic Logical operator between filter conditions
     * @param iterator Allocated and initialized table iterator
     * @return Next Trade Row if it is found, null if there is no rows to return from the table
     */
    public O2GTradeTableRow getNextRowByMultiColumnValues(String[] columnIDs, O2GRelationalOperators[] operations, Object[] values,
                                                          O2GLogicalOperators logic, O2GTableIterator iterator) {
        AtomicReference<Long> row = new AtomicReference<Long>();
        boolean result;
        // Operators are converted element by element in the same order. The i-th code therefore
        // pairs with the i-th column ID and value. A null array is passed through as null, but a
        // null element throws NullPointerException.
        if (operations != null) {
            int[] operationCodes = new int[operations.length];
            for (int i = 0; i < operations.length; ++i)
                operationCodes[i] = operations[i].getCode();
            result = getNextRowByMultiColumnValuesNative(getNativePointer(), columnIDs, operationCodes, values,
                    logic.getCode(), iterator.getNativePointer(), row);
        }
        else
            result = getNextRowByMultiColumnValuesNative(getNativePointer(), columnIDs, null, values,
                    logic.getCode(), iterator.getNativePointer(), row);

        // The same rule applies here: the pointer is unboxed only when the native call succeeded.
        if (result)
            return new O2GTradeTableRow(row.get());
        else
            return null;
    }

    /**
     * Gets Trade Row in the trades table by rowIndex.
     * @param rowIndex Index of row to return
     * @return Trade Row if rowIndex is less than count of rows in the table, null if there is no rows to return
     */
    public O2GTradeTableRow getRow(int rowIndex) {
        // The native returns pointer 0 when there is no row at rowIndex, and that is mapped to
        // null.
        long row = getRowNative(getNativePointer(), rowIndex);
        return row == 0 ? null : new O2GTradeTableRow(row);
    }
}
