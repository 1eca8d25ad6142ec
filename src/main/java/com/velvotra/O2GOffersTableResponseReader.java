/*
 * Reads offer rows out of a native table response: getRow wraps the pointer for rowID in an
 * O2GOfferRow, or returns null when the native side gives 0.
 */
package com.velvotra;

public class O2GOffersTableResponseReader extends O2GGenericTableResponseReader {

	O2GOffersTableResponseReader(long nativePointer) {
		super(nativePointer);
	}

	public O2GOfferRow getRow(int rowID) {
		long nativePointer = getRowNative(getNativePointer(), rowID);
		return nativePointer == 0 ? null : new O2GOfferRow(nativePointer);
	}

	private static native long getRowNative(long nativePointer, int rowID);
}
