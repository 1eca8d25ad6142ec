/*
 * Holds the parameters of a close-all-positions-for-symbol request, read-only here and filled
 * through CloseAllPositionsForSymbolRequestBuilder; strings default to empty and time in force
 * defaults to GTC.
 */
package com.pridaria.api.entity.order.request.closeallpositions;

import com.pridaria.api.luaxstdlib.stdlib;

import java.util.Date;

public class CloseAllPositionsForSymbolRequest {
	protected double rateRange = 0;
	protected String acctId = "";
	protected String symbol = "";
	protected String timeInForce = "GTC";
	protected Date expirationDate = stdlib.mkdate(1900, 1, 1);
	protected String customId = "";
	/**
	 * Tells an explicit rate range of 0 apart from the unset default, which is also 0.
	 */
	protected boolean rateRangeFilled = false;

	public String getTimeInForce() {
		return timeInForce;
	}

	public Date getExpirationDate() {
		return expirationDate;
	}

	public String getAcctId() {
		return acctId;
	}

	public String getSymbol() {
		return symbol;
	}

	public String getCustomId() {
		return customId;
	}

	public double getRateRange() {
		return rateRange;
	}

	public boolean isRateRangeFilled() {
		return rateRangeFilled;
	}
}
