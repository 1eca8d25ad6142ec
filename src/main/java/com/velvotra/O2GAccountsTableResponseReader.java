/*
 * Adds nothing to O2GGenericTableResponseReader; it only gives the accounts reader a type of its
 * own.
 */
package com.velvotra;

/**
 * Reads the accounts table from a response.
 */
public class O2GAccountsTableResponseReader extends O2GGenericTableResponseReader {

	O2GAccountsTableResponseReader(long nativePointer) {
		super(nativePointer);
	}
}
