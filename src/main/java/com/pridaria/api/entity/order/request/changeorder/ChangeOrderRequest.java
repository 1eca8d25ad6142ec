/*
 * Request to change an existing order by id, carrying a new amount, rate, rate range, pips and
 * optional trailing settings. Every field defaults to zero or empty until the builder sets it.
 */
package com.pridaria.api.entity.order.request.changeorder;

public class ChangeOrderRequest {

	protected int amount = 0;
	protected double rate = 0.0;
	protected String orderId = "";
	
	protected double rateRange = 0.0;
	protected double pips = 0.0;
	protected int trailingType = 0;
	protected int trailingStep = 0;
	
	/**
	 * Any nonzero type counts as enabled: 1 or -1 gives true, and only 0 gives false. The step
	 * value is not consulted.
	 */
	public boolean isEnabledTrailing(){
		return trailingType != 0;
	}
	
	public int getTrailingType() {
		return trailingType;
	}
	public int getTrailingStep() {
		return trailingStep;
	}
	public int getAmount() {
		return amount;
	}
	public String getOrderId() {
		return orderId;
	}
	public double getRate() {
		return rate;
	}
	public double getPips() {
		return pips;
	}
	public double getRateRange() {
		return rateRange;
	}
}
