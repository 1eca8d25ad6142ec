package com.velvotra;

/**
 * Represents an interface for reading messages table.
 */
public class O2GMessagesTableResponseReader extends O2GGenericTableResponseReader {

	O2GMessagesTableResponseReader(long nativePointer) {
		super(nativePointer);
	}

	private static native long getRowNative(long nativePointer, int row);

	/**
	 * Returns a row by its zero-based index.
	 * 
	 * @param row
	 *            A zero-based index of the row to be returned.
	 * 
	 * @return An instance of {@link O2GMessageRow} or null if the row index is
	 *         out of bounds.
	 */
	public O2GMessageRow getRow(int row) {
		// A zero handle means there is no row at that index and becomes null; otherwise a new
		// wrapper is created on every call.
		long result = getRowNative(getNativePointer(), row);

		return result == 0 ? null : new O2GMessageRow(result);
	}
}
