package com.velvotra;

/**
 * Represents a row of the set of aggregated values (number of lots , P/L , margin requirement) for all open positions of a trading instrument in a specific account.
 * Using this class you have the possibility to extract the necessary field from the 'summary' table by the column identifier.
 */
public class O2GSummaryRow extends O2GRow {
    O2GSummaryRow(long aNativePointer) {
        super(aNativePointer);
    }

    /**
     * aIsNativeOwner is passed straight to O2GRow. The one-argument form leaves that choice to
     * O2GRow.
     */
    O2GSummaryRow(long aNativePointer, boolean aIsNativeOwner) {
        super(aNativePointer, aIsNativeOwner);
    }

}
