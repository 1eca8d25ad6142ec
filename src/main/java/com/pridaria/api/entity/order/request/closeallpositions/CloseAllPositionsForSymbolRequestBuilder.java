/*
 * Sets request fields in a fluent chain where each setter returns this, and build returns the same
 * object typed as the read-only request.
 */
package com.pridaria.api.entity.order.request.closeallpositions;

import java.util.Date;

public class CloseAllPositionsForSymbolRequestBuilder extends CloseAllPositionsForSymbolRequest {

	public CloseAllPositionsForSymbolRequestBuilder setTimeInForce(String timeInForce) {
		this.timeInForce = timeInForce;
		return this;
	}

	public CloseAllPositionsForSymbolRequestBuilder setExpirationDate(Date expirationDate) {
		this.expirationDate = expirationDate;
		return this;
	}

	public CloseAllPositionsForSymbolRequestBuilder setAcctId(String acctId) {
		this.acctId = acctId;
		return this;
	}

	public CloseAllPositionsForSymbolRequestBuilder setSymbol(String symbol) {
		this.symbol = symbol;
		return this;
	}

	public CloseAllPositionsForSymbolRequestBuilder setCustomId(String customId) {
		this.customId = customId;
		return this;
	}

	public CloseAllPositionsForSymbolRequestBuilder setRateRange(double rateRange) {
		this.rateRange = rateRange;
		// Only this setter marks the rate range as filled, so even setRateRange(0) counts as set.
		this.rateRangeFilled = true;
		return this;
	}

	/**
	 * No checks run here, so an unset symbol or account stays empty.
	 */
	public CloseAllPositionsForSymbolRequest build() {
		return this;
	}
}
