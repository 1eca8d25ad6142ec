/*
 * Sets StopOrderRequest fields through chained setters on this same object. Trailing is configured
 * in one call that stores type and step together. build() returns the instance itself.
 */
package com.pridaria.api.entity.order.request.stoplimit;

public class StopOrderRequestBuilder extends StopOrderRequest {

	public StopOrderRequestBuilder setTradeId(String tradeId) {
		this.tradeId = tradeId;
		return this;
	}

	public StopOrderRequestBuilder setOrderId(String orderId) {
		this.orderId = orderId;
		return this;
	}

	public StopOrderRequestBuilder setRate(double rate) {
		this.rate = rate;
		return this;
	}

	public StopOrderRequestBuilder setPips(double pips) {
		this.pips = pips;
		return this;
	}

	public StopOrderRequestBuilder setCustomId(String customId) {
		this.customId = customId;
		return this;
	}

	/**
	 * The values are stored as given. Calling enableTrailing(0, 5) stores step 5 but leaves
	 * isEnabledTrailing() false.
	 */
	public StopOrderRequestBuilder enableTrailing(int trailingType,
			int trailingStep) {
		this.trailingType = trailingType;
		this.trailingStep = trailingStep;
		return this;
	}

	public StopOrderRequest build() {
		return this;
	}
}
