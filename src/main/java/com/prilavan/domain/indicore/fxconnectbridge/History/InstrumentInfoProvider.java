/*
 * Looks up an instrument in the session's offers table and wraps the row's point size and digit
 * count as InstrumentInfo. Returns null when no row matches the name.
 */
package com.prilavan.domain.indicore.fxconnectbridge.History;

import com.velvotra.O2GOfferRow;
import com.velvotra.O2GOffersTable;
import com.velvotra.O2GSession;
import com.velvotra.O2GTableIterator;
import com.velvotra.O2GTableType;

public class InstrumentInfoProvider {
    O2GSession session;

    public InstrumentInfoProvider(O2GSession session) {
        this.session = session;
    }

    public InstrumentInfo getInstrumentInfo(String instrument) {
        O2GOfferRow row = findRow("Instrument", instrument);
        if (row == null) {
            return null;
        }
        return new InstrumentInfo(instrument, row.getPointSize(), row.getDigits());
    }

    private O2GOfferRow findRow(String field, String value) {
        // The table is fetched from the session on every lookup, and the scan starts with a fresh
        // iterator, so the first matching row is used.
        O2GOffersTable offersTable = (O2GOffersTable) session.getTableManager().getTable(O2GTableType.OFFERS);
        return offersTable.getNextRowByColumnValue(field, value, new O2GTableIterator());
    }
}
