/*
 * Fills a MarketOrderRequest through chained setters that mutate and return this same object.
 * build() hands back that instance without copying, so the builder and the result share all state.
 * Stop, limit and rate range setters also raise the presence flags the request exposes. Time in
 * force is left to whatever OrderRequest initialises unless setTimeInForce is called.
 */
package com.pridaria.api.entity.order.request.marketorder;

import java.util.Date;

public class MarketOrderRequestBuilder extends MarketOrderRequest {

	public MarketOrderRequestBuilder() {
		super();
		// This overrides whatever the superclass constructor put in customId with an empty string.
		// A later setCustomId call replaces it.
		this.customId = "";
	}

	public MarketOrderRequestBuilder setAccountId(String accountId) {
		this.accountId = accountId;
		return this;
	}

	public MarketOrderRequestBuilder setOfferId(String offerId) {
		this.offerId = offerId;
		return this;
	}

	public MarketOrderRequestBuilder setAmount(int amount) {
		this.amount = amount;
		return this;
	}

	public MarketOrderRequestBuilder setBuySell(String buysell) {
		this.buysell = buysell;
		return this;
	}

	public MarketOrderRequestBuilder setTimeInForce(String timeInForce) {
		this.timeInForce = timeInForce;
		return this;
	}

	public MarketOrderRequestBuilder setExpirationDate(Date expirationDate) {
		this.expirationDate = expirationDate;
		return this;
	}

	public MarketOrderRequestBuilder setCustomId(String customId) {
		this.customId = customId;
		return this;
	}

	public MarketOrderRequestBuilder setStopRate(double stopRate) {
		// Stop rate and stop pips share one flag, and neither setter resets the other field, so
		// both values can be present at once.
		this.isStopOrderSetField = true;
		this.stopRate = stopRate;
		return this;
	}

	public MarketOrderRequestBuilder setLimitRate(double limitRate) {
		this.isLimitOrderSetField = true;
		this.limitRate = limitRate;
		return this;
	}

	public MarketOrderRequestBuilder setStopPips(double stopPips) {
		this.isStopOrderSetField = true;
		this.stopPips = stopPips;
		return this;
	}

	public MarketOrderRequestBuilder setLimitPips(double limitPips) {
		this.isLimitOrderSetField = true;
		this.limitPips = limitPips;
		return this;
	}

	/**
	 * The flag is raised here so that a caller passing 0.0 is still recorded as having asked for a
	 * range.
	 */
	public MarketOrderRequestBuilder setRateRange(double rateRange) {
		this.rateRange = rateRange;
		this.rateRangeFilled = true;
		return this;
	}

	public MarketOrderRequestBuilder enableTrailingStop(int trailingStopType,
			int trailingStopStep) {
		this.trailingStopType = trailingStopType;
		this.trailingStopStep = trailingStopStep;
		return this;
	}

	/**
	 * This returns the builder itself under the request type, with no validation of required
	 * fields.
	 */
	public MarketOrderRequest build() {
		return this;
	}
}
