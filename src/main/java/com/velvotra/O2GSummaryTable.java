package com.velvotra;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Represents a set of aggregated values (number of lots, P/L, margin requirement) for all open positions of a trading instrument in a specific account.
 * Using this class you have the possibility to iterate by the rows of the 'summary' table.
 */
public class O2GSummaryTable extends O2GTable {

    /**
     * Each lookup below returns a new O2GSummaryTableRow wrapper, or null when nothing matches or
     * iteration has ended.
     */
    O2GSummaryTable(long aNativePointer) {
        super(aNativePointer);
    }

    /**
     * Each native lookup returns a success flag and writes the found row's pointer into the
     * AtomicReference out-parameter.
     */
    private static native boolean findRowNative(long aNativePointer, String aInstrument,
                                                AtomicReference<Long> aSummaryTableRowNative);

    private static native boolean getNextRowByColumnValueNative(long aNativePointer, String aColumnName,
                                                                Object aValue,
                                                                long aTableIteratorNativePointer,
                                                                AtomicReference<Long> aSummaryTableRowNative);

    private static native boolean getNextRowByColumnValuesNative(long aNativePointer, String aColumnName,
                                                                 int aOperatorCode,
                                                                 Object[] aValues,
                                                                 long aTableIteratorNativePointer,
                                                                 AtomicReference<Long> aSummaryTableRowNative);

    private static native boolean getNextRowByConditionNative(long aNativePointer, String aCondition,
                                                              int aOperatorCode,
                                                              Object[] aValues,
                                                              long aTableIteratorNativePointer,
                                                              AtomicReference<Long> aSummaryTableRowNative);

    private static native boolean getNextRowByMultiColumnValuesNative(long aNativePointer, String[] aColumnNames,
                                                                      int[] aOperatorCodes,
                                                                      Object[] aValues,
                                                                      int aLogicalOperatorCode,
                                                                      long aTableIteratorNativePointer,
                                                                      AtomicReference<Long> aSummaryTableRowNative);

    private static native boolean getNextRowNative(long aNativePointer,
                                                   long aTableIteratorNativePointer,
                                                   AtomicReference<Long> aSummaryTableRowNative);

    private static native long getRowNative(long aNativePointer, int aRowIndex);

    /**
     * Retrieves an aggregated values (number of lots, P/L, margin requirement) for all open positions of a trading instrument by Instrument field.
     *
     * @param aInstrument a field value
     * @return an aggregated values for all open positions of a trading instrument.
     */
    public O2GSummaryTableRow findRow(String aInstrument) {
        AtomicReference<Long> aSummaryTableRowNative = new AtomicReference<Long>();
        boolean aResult = findRowNative(getNativePointer(), aInstrument, aSummaryTableRowNative);
        // The out-parameter is read only when the native call succeeds; a false result gives null.
        return aResult ? new O2GSummaryTableRow(aSummaryTableRowNative.get().longValue()) : null;
    }

    /**
     * Retrieves a first/next row from the table
     *
     * @param aTableIterator The table iterator that must be obtained from TableIterator class.
     * @return first/next aggregated values of the row from the summary table.
     * @see O2GTableIterator
     */
    public O2GSummaryTableRow getNextRow(O2GTableIterator aTableIterator) {
        AtomicReference<Long> aSummaryTableRowNative = new AtomicReference<Long>();
        // The native call advances the iterator's position, so one iterator serves a whole pass. A
        // null iterator throws NullPointerException.
        boolean aResult = getNextRowNative(getNativePointer(), aTableIterator.getNativePointer(),
                aSummaryTableRowNative);
        return aResult ? new O2GSummaryTableRow(aSummaryTableRowNative.get().longValue()) : null;
    }

    /**
     * Retrieves first/next row of the table by the column name and value.
     *
     * @param aColumnName The column name defines the field of the row to search a value.
     * @param aValue The column value defines the value which must be in this field.
     * @param aTableIterator The table iterator that must be obtained from the TableIterator class.
     * @return first/next aggregated values of the row.
     */
    public O2GSummaryTableRow getNextRowByColumnValue(String aColumnName, Object aValue,
                                                      O2GTableIterator aTableIterator) {
        AtomicReference<Long> aSummaryTableRowNative = new AtomicReference<Long>();
        // aValue is passed to native code as a plain Object, with no conversion on this side.
        boolean aResult = getNextRowByColumnValueNative(getNativePointer(), aColumnName, aValue,
                aTableIterator.getNativePointer(),
                aSummaryTableRowNative);
        return aResult ? new O2GSummaryTableRow(aSummaryTableRowNative.get().longValue()) : null;
    }

    /**
     * Retrieves first/next row of the table by the column name and array value.
     *
     * @param aColumnName The column name defines the field of the row to search a value.
     * @param aOperator A relational operator
     * @param aValues - an array of the values
     * @param aTableIterator The table iterator that must be obtained from the TableIterator class.
     * @return first/next aggregated values of the row.
     */
    public O2GSummaryTableRow getNextRowByColumnValues(String aColumnName, O2GRelationalOperators aOperator,
                                                       Object[] aValues, O2GTableIterator aTableIterator) {
        AtomicReference<Long> aSummaryTableRowNative = new AtomicReference<Long>();
        // aOperator must be non-null; only its integer code crosses to native code.
        boolean aResult = getNextRowByColumnValuesNative(getNativePointer(), aColumnName, aOperator.getCode(), aValues,
                aTableIterator.getNativePointer(),
                aSummaryTableRowNative);
        return aResult ? new O2GSummaryTableRow(aSummaryTableRowNative.get().longValue()) : null;
    }

    /**
     * Retrieves first/next row of the table by the column value using a condition.
     *
     * @param aColumnName The column name defines the field of the row to search a value.
     * @param aOperator The operator which should be applied to the row value. If the condition is passed then this row will be returned.
     * @param aValues an array of the values
     * @param aTableIterator The table iterator that must be obtained from the TableIterator class.
     * @return first/next aggregated values of the row.
     */
    public O2GSummaryTableRow getNextRowByCondition(String aColumnName, O2GRelationalOperators aOperator,
                                                    Object[] aValues, O2GTableIterator aTableIterator) {
        AtomicReference<Long> aSummaryTableRowNative = new AtomicReference<Long>();
        // aOperator must be non-null; only its integer code crosses to native code.
        boolean aResult = getNextRowByConditionNative(getNativePointer(), aColumnName, aOperator.getCode(), aValues,
                aTableIterator.getNativePointer(),
                aSummaryTableRowNative);
        return aResult ? new O2GSummaryTableRow(aSummaryTableRowNative.get().longValue()) : null;
    }

    /**
     * Retrieves first/next row of the table using several columns in the requirement .
     *
     * @param aColumnNames The column names defines the field of the row to check a condition. The array of the columns.
     * @param aOperators The array of the operators which should be applied to the row values. If all the condition are passed then this row will be returned.
     * @param aValues An array of the values for the conditions.
     * @param aLogicalOperator A logical operator ( OR / AND )
     * @param aTableIterator The table iterator that must be obtained from the TableIterator class.
     * @return first/next aggregated values of the row.
     */
    public O2GSummaryTableRow getNextRowByMultiColumnValues(String[] aColumnNames, O2GRelationalOperators[] aOperators,
                                                            Object[] aValues, O2GLogicalOperators aLogicalOperator,
                                                            O2GTableIterator aTableIterator) {
        AtomicReference<Long> aSummaryTableRowNative = new AtomicReference<Long>();
        boolean aResult = false;
        // Operators become native codes in the same order, so each position still lines up with
        // the column and value arrays. A null array is passed on as null, while a null element
        // throws NullPointerException.
        if (aOperators != null) {
            int[] aOperatorCodes = new int[aOperators.length];
            for (int i = 0; i < aOperators.length; i++) {
                aOperatorCodes[i] = aOperators[i].getCode();
            }
            aResult = getNextRowByMultiColumnValuesNative(getNativePointer(), aColumnNames, aOperatorCodes, aValues,
                    aLogicalOperator.getCode(),
                    aTableIterator.getNativePointer(),
                    aSummaryTableRowNative);
        } else {
            aResult = getNextRowByMultiColumnValuesNative(getNativePointer(), aColumnNames, null, aValues,
                    aLogicalOperator.getCode(),
                    aTableIterator.getNativePointer(),
                    aSummaryTableRowNative);
        }
        return aResult ? new O2GSummaryTableRow(aSummaryTableRowNative.get().longValue()) : null;
    }

    /**
     * Gets the row from table by index.
     *
     * @param aRowIndex the row index.
     * @return the row, or null if there is none.
     */
    public O2GSummaryTableRow getRow(int aRowIndex) {
        // Zero from native code means there is no row at that index.
        long aSummaryTableRowNative = getRowNative(getNativePointer(), aRowIndex);
        return aSummaryTableRowNative == 0 ? null : new O2GSummaryTableRow(aSummaryTableRowNative);
    }

}
