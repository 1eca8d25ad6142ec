/*
 * Sets LimitOrderRequest fields through chained setters that return this same object. build()
 * returns that object uncopied, so any later setter calls alter the built request.
 */
package com.pridaria.api.entity.order.request.stoplimit;

public class LimitOrderRequestBuilder extends LimitOrderRequest {

	public LimitOrderRequestBuilder setTradeId(String tradeId) {
		this.tradeId = tradeId;
		return this;
	}

	public LimitOrderRequestBuilder setOrderId(String orderId) {
		this.orderId = orderId;
		return this;
	}

	public LimitOrderRequestBuilder setRate(double rate) {
		this.rate = rate;
		return this;
	}

	public LimitOrderRequestBuilder setPips(double pips) {
		this.pips = pips;
		return this;
	}

	public LimitOrderRequestBuilder setCustomId(String customId) {
		this.customId = customId;
		return this;
	}

	/**
	 * Rate and pips are returned exactly as set, with no check that at least one is nonzero.
	 */
	public LimitOrderRequest build() {
		return this;
	}
}
