/*
 * Adds no columns. Both constructors forward to O2GMessageRow, and the isShared form adds a
 * reference for a handle owned elsewhere.
 */
package com.velvotra;

/**
 * Message row taken from the messages table itself. O2GMessagesTable hands out this type, while
 * O2GMessagesTableResponseReader returns the plain O2GMessageRow.
 */
public class O2GMessageTableRow extends O2GMessageRow {

	O2GMessageTableRow(long nativePointer) {
		super(nativePointer);
	}

	O2GMessageTableRow(long nativePointer, boolean isShared) {
		super(nativePointer, isShared);
	}
}
