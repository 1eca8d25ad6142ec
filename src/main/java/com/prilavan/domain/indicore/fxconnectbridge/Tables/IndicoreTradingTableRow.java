/*
 * Holds one table row made of an offer id and an instrument name and answers cell lookups by
 * column name.
 */
package com.prilavan.domain.indicore.fxconnectbridge.Tables;

import com.almenex.indicore3.IndicoreException;
import com.almenex.indicore3.ParameterValue;
import com.almenex.indicore3.TradingTableRow;

class IndicoreTradingTableRow extends TradingTableRow {
	private String mOfferID;
	private String mInstrument;
	
	IndicoreTradingTableRow(String offerID, String instrument) {
		mOfferID = offerID;
		mInstrument = instrument;
	}
	
	@Override
	public boolean cellValue(String columnName, ParameterValue pOValue) throws IndicoreException, IllegalStateException {
		// Names match regardless of case, so "instrument" or "OFFERID" also work; any other column
		// leaves pOValue untouched and returns false.
		if (columnName.equalsIgnoreCase("Instrument")) {
			pOValue.setString(mInstrument);
			return true;
		}
		
		if (columnName.equalsIgnoreCase("OfferID")) {
			pOValue.setString(mOfferID);
			return true;
		}
		return false;
	}

	@Override
	public void dispose() throws IndicoreException {
		super.dispose();
	}

	@Override
	public boolean refresh() throws IllegalStateException {
		return true;
	}

}
