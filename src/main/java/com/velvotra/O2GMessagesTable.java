package com.velvotra;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Represents messages table.
 */
public class O2GMessagesTable extends O2GTable {

	O2GMessagesTable(long nativePointer) {
		super(nativePointer);
	}

	/**
	 * Native finders return success as the boolean and write the found row handle into the
	 * AtomicReference.
	 */
	private static native boolean findRowNative(long nativePointer,
			String messageId, AtomicReference<Long> row);

	private static native boolean getNextRowByColumnValueNative(
			long nativePointer, String columnId, Object value, long iterator,
			AtomicReference<Long> row);

	private static native boolean getNextRowByColumnValuesNative(
			long nativePointer, String columnId, int relationalCode,
			Object[] values, long iterator, AtomicReference<Long> row);

	private static native boolean getNextRowByConditionNative(long nativePointer,
			String columnId, int relationalCode, Object[] values, long iterator,
			AtomicReference<Long> row);

	private static native boolean getNextRowByMultiColumnValuesNative(
			long nativePointer, String[] columnIds, int[] relationalCodes,
			Object[] values, int logicalCode, long iterator,
			AtomicReference<Long> row);

	private static native boolean getNextRowNative(long nativePointer,
			long iterator, AtomicReference<Long> row);

	private static native long getRowNative(long nativePointer, int index);

	/**
	 * Finds a row by a message ID.
	 * 
	 * @param messageId
	 *            Message ID.
	 * 
	 * @return An instance of {@link O2GMessageTableRow} or null if the row was
	 *         not found.
	 */
	public O2GMessageTableRow findRow(String messageId) {
		// ref.get() is only evaluated when the native call returns true; on false no wrapper is
		// built and null is returned.
		final AtomicReference<Long> ref = new AtomicReference<Long>();

		boolean result = findRowNative(getNativePointer(), messageId, ref);

		return result ? new O2GMessageTableRow(ref.get()) : null;
	}

	/**
	 * Returns next row by the iterator.
	 * 
	 * @param iterator
	 *            An iterator.
	 * 
	 * @return An instance of {@link O2GMessageTableRow} or null if the iterator
	 *         has reached to the end of table.
	 */
	public O2GMessageTableRow getNextRow(O2GTableIterator iterator) {
		// iterator must not be null, because its native handle is read here. Per the method
		// contract, pass the same iterator again to continue from the last returned row.
		final AtomicReference<Long> ref = new AtomicReference<Long>();

		boolean result = getNextRowNative(getNativePointer(),
				iterator.getNativePointer(), ref);

		return result ? new O2GMessageTableRow(ref.get()) : null;
	}

	/**
	 * Returns next row by the iterator matched with the condition by a value.
	 * 
	 * @param columnId
	 *            An id of the column that is verified by the condition.
	 * @param value
	 *            A value of the verified column.
	 * @param iterator
	 *            An iterator.
	 * 
	 * @return An instance of {@link O2GMessageTableRow} or null if either
	 *         O2GRowMatchingCondition::MISMATCH is raised by the
	 *         callback-function O2GRowMatchingCondition or iterator has reached
	 *         to the end of table.
	 */
	public O2GMessageTableRow getNextRowByColumnValue(String columnId,
			Object value, O2GTableIterator iterator) {
		final AtomicReference<Long> ref = new AtomicReference<Long>();

		// value crosses to native code as a plain Object; no conversion to the column's type
		// happens on this side.
		boolean result = getNextRowByColumnValueNative(getNativePointer(),
				columnId, value, iterator.getNativePointer(), ref);

		return result ? new O2GMessageTableRow(ref.get()) : null;
	}

	/**
	 * Returns next row by the iterator with the condition matched to one of
	 * values.
	 * 
	 * @param columnId
	 *            An id of the column that is verified by the condition.
	 * @param relationalOperator
	 *            A relational operator (one of mathematical relations, e.g.
	 *            less, greater, etc.) that is used to verify the column.
	 * @param values
	 *            An array of values of the verified column.
	 * @param iterator
	 *            An iterator.
	 * 
	 * @return instance of {@link O2GMessageTableRow} or null if either
	 *         O2GRowMatchingCondition::MISMATCH is raised by the
	 *         callback-function O2GRowMatchingCondition or iterator has reached
	 *         to the end of table.
	 */
	public O2GMessageTableRow getNextRowByColumnValues(String columnId,
			O2GRelationalOperators relationalOperator, Object[] values,
			O2GTableIterator iterator) {
		final AtomicReference<Long> ref = new AtomicReference<Long>();

		// relationalOperator and iterator must not be null; both are dereferenced before the
		// native call.
		boolean result = getNextRowByColumnValuesNative(getNativePointer(),
				columnId, relationalOperator.getCode(), values,
				iterator.getNativePointer(), ref);

		return result ? new O2GMessageTableRow(ref.get()) : null;
	}

	/**
	 * Returns next row by the iterator with the condition for row matching. All
	 * rows matched with the condition are returned.
	 * 
	 * @param columnId
	 *            An id of the column that is verified by the condition.
	 * @param relationalOperator
	 *            A relational operator (one of mathematical relations, e.g.
	 *            less, greater, etc.) that is used to verify the column.
	 * @param values
	 *            Values to compare with the verified column.
	 * @param iterator
	 *            An iterator.
	 * 
	 * @return An instance of {@link O2GMessageTableRow} or null If condition is
	 *         not good or iterator has reached to the end of table.
	 */
	public O2GMessageTableRow getNextRowByCondition(String columnId,
			O2GRelationalOperators relationalOperator, Object[] values,
			O2GTableIterator iterator) {
		final AtomicReference<Long> ref = new AtomicReference<Long>();

		// Same arguments and null rules as getNextRowByColumnValues, but the search runs in a
		// different native function.
		boolean result = getNextRowByConditionNative(getNativePointer(),
				columnId, relationalOperator.getCode(), values,
				iterator.getNativePointer(), ref);

		return result ? new O2GMessageTableRow(ref.get()) : null;
	}

	/**
	 * Returns next row by the iterator with the condition matched by multiple
	 * columns.
	 * 
	 * @param columnIds
	 *            An array of ids of the columns that are verified by the
	 *            condition.
	 * @param relationalOperators
	 *            An array of relational operators (one of mathematical
	 *            relations, e.g. less, greater, etc.) that are applied between
	 *            columns and values.
	 * @param values
	 *            An array of values of the verified columns.
	 * @param logicalOperator
	 *            A logical operator (AND or OR) that is applied on the results
	 *            of columns' verifications.
	 * @param iterator
	 *            An iterator.
	 * 
	 * @return An instance of {@link O2GMessageTableRow} or null if either the
	 *         function O2GRowMatchingConditionMulti is raised by the
	 *         callback-function O2GRowMatchingConditionMulti() or iterator has
	 *         reached to the end of table.
	 */
	public O2GMessageTableRow getNextRowByMultiColumnValues(String[] columnIds,
			O2GRelationalOperators[] relationalOperators, Object[] values,
			O2GLogicalOperators logicalOperator, O2GTableIterator iterator) {
		final AtomicReference<Long> ref = new AtomicReference<Long>();
		
		// Both branches call the same native function; they differ only in whether an operator
		// code array or null is passed.
		boolean result;
		
		// A null operator array is passed on as null rather than as an empty code array. A null
		// element inside a non-null array throws NullPointerException in the loop.
		if (relationalOperators != null) {
			// Codes keep the order of relationalOperators, so position i still pairs with
			// columnIds[i] and values[i].
			int[] relationalCodes = new int[relationalOperators.length];

			for (int i = 0; i < relationalOperators.length; i++) {
				relationalCodes[i] = relationalOperators[i].getCode();
			}
			
			result = getNextRowByMultiColumnValuesNative(getNativePointer(), columnIds,
					relationalCodes, values, logicalOperator.getCode(),
					iterator.getNativePointer(), ref);
		} else {
			// logicalOperator and iterator are still dereferenced on this path, so neither may be
			// null.
			result = getNextRowByMultiColumnValuesNative(getNativePointer(), columnIds,
					null, values, logicalOperator.getCode(),
					iterator.getNativePointer(), ref);
		}

		return result ? new O2GMessageTableRow(ref.get()) : null;
	}

	/**
	 * Returns a row by its zero-based index.
	 * 
	 * @param index
	 *            A zero-based index of the row to be returned.
	 * 
	 * @return An instance of {@link O2GMessageTableRow} or null if the index
	 *         of row is out of bounds.
	 */
	public O2GMessageTableRow getRow(int index) {
		// Unlike the finders, this native call returns the handle directly; 0 means there is no
		// row at that index.
		long result = getRowNative(getNativePointer(), index);

		return result == 0 ? null : new O2GMessageTableRow(result);
	}
}
