/*
 * Holds the data shared by stop and limit requests: the trade or order they refer to, a rate or
 * pips value, and a custom id. String fields start as empty strings and numbers as 0.0. The
 * getters therefore return non-null values unless a builder setter stores null.
 */
package com.pridaria.api.entity.order.request.stoplimit;

public class BaseSLOrderRequest {
	protected String tradeId = "";
	protected double rate = 0.0;
	/**
	 * Unlike the order request classes, no flag records which of rate or pips was supplied. A
	 * value of 0.0 is the only sign that one is unset.
	 */
	protected double pips = 0.0;
	protected String customId = "";
	protected String orderId = "";

	public double getRate() {
		return rate;
	}

	public double getPips() {
		return pips;
	}

	public String getTradeId() {
		return tradeId;
	}

	public String getOrderId() {
		return orderId;
	}

	/**
	 * @return the customId
	 */
	public String getCustomId() {
		return customId;
	}
}
