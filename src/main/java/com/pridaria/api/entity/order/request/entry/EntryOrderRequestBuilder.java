/*
 * Builds an EntryOrderRequest by setting its inherited fields in place through chained setters
 * that each return the same object. build() does no copying or validation and returns this same
 * instance. Setter calls made after build() therefore still change the request already handed out.
 * Stop and limit may each be given as a rate or as pips, and either form raises the matching "set"
 * flag.
 */
package com.pridaria.api.entity.order.request.entry;

import java.util.Date;

public class EntryOrderRequestBuilder extends EntryOrderRequest {

	public EntryOrderRequestBuilder setAccountId(String accountId) {
		this.accountId = accountId;
		return this;
	}

	public EntryOrderRequestBuilder setOfferId(String offerId) {
		this.offerId = offerId;
		return this;
	}

	public EntryOrderRequestBuilder setAmount(int amount) {
		this.amount = amount;
		return this;
	}

	public EntryOrderRequestBuilder setBuySell(String buysell) {
		this.buysell = buysell;
		return this;
	}

	public EntryOrderRequestBuilder setRate(double rate) {
		this.rate = rate;
		return this;
	}

	public EntryOrderRequestBuilder setStopRate(double stopRate) {
		// Both setStopRate and setStopPips raise the same flag, and neither clears the other
		// value. Calling setStopRate(1.2) and then setStopPips(15) leaves both stopRate and
		// stopPips populated for the consumer to choose between.
		this.isStopOrderSetField = true;
		this.stopRate = stopRate;
		return this;
	}

	public EntryOrderRequestBuilder setLimitRate(double limitRate) {
		this.isLimitOrderSetField = true;
		this.limitRate = limitRate;
		return this;
	}

	public EntryOrderRequestBuilder setStopPips(double stopPips) {
		this.isStopOrderSetField = true;
		this.stopPips = stopPips;
		return this;
	}

	public EntryOrderRequestBuilder setLimitPips(double limitPips) {
		this.isLimitOrderSetField = true;
		this.limitPips = limitPips;
		return this;
	}

	/**
	 * Unlike the market order builder, this builder keeps no "filled" flag for the range. A range
	 * of 0.0 is indistinguishable from never calling this setter.
	 */
	public EntryOrderRequestBuilder setRateRange(double rateRange) {
		this.rateRange = rateRange;
		return this;
	}

	/**
	 * The two values are stored unchanged. Passing type 0 leaves isEnabledTrailingStop() false
	 * whatever step is given.
	 */
	public EntryOrderRequestBuilder enableTrailingStop(int trailingStopType,
			int trailingStopStep) {
		this.trailingStopType = trailingStopType;
		this.trailingStopStep = trailingStopStep;
		return this;
	}

	public EntryOrderRequestBuilder setTimeInForce(String timeInForce) {
		this.timeInForce = timeInForce;
		return this;
	}

	public EntryOrderRequestBuilder setExpirationDate(Date expirationDate) {
		this.expirationDate = expirationDate;
		return this;
	}

	public EntryOrderRequestBuilder setCustomId(String customId) {
		this.customId = customId;
		return this;
	}

	/**
	 * The builder is itself the request, so this is only a narrowing of the static type.
	 */
	public EntryOrderRequest build() {
		return this;
	}
}
