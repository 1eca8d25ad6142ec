/*
 * Serves one trading row's cells by column name, matching Instrument and OfferID
 * case-insensitively and writing the string into the given ParameterValue.
 */
package com.prilavan.domain.indicore.common.tables;

import com.almenex.indicore3.IndicoreException;
import com.almenex.indicore3.ParameterValue;
import com.almenex.indicore3.TradingTableRow;

class IndicoreTradingTableRow extends TradingTableRow {

    private final String mOfferID;
    private final String mInstrument;

    IndicoreTradingTableRow(String offerID, String instrument) {
        mOfferID = offerID;
        mInstrument = instrument;
    }

    @Override
    public boolean cellValue(String columnName, ParameterValue parameterValue) throws IllegalStateException {
        if (columnName.equalsIgnoreCase("Instrument")) {
            parameterValue.setString(mInstrument);
            return true;
        } else if (columnName.equalsIgnoreCase("OfferID")) {
            parameterValue.setString(mOfferID);
            return true;
        }
        // Any other column, for example "Bid", leaves parameterValue untouched and returns false,
        // so the caller knows the cell is absent.
        return false;
    }

    @Override
    public void dispose() throws IndicoreException {
        super.dispose();
    }

    @Override
    public boolean refresh() throws IllegalStateException {
        // Reports success without changing anything, since both fields are final.
        return true;
    }
}
