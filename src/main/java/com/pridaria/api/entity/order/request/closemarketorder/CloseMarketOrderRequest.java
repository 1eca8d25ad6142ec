/*
 * Request to close one trade by id, with amount, time in force, expiry, custom id and an optional
 * rate range.
 */
package com.pridaria.api.entity.order.request.closemarketorder;

import java.util.Date;

public class CloseMarketOrderRequest {

	protected double rateRange=0.0;
	protected String tradeId="";
	protected int amount=0;
	protected String timeInForce="";
	protected Date expirationDate;
	protected String customId="";
	
	/**
	 * Lets consumers tell an explicitly set range from the default 0.0. Only the builder's
	 * setRateRange sets it.
	 */
	protected boolean rateRangeFilled = false;
	
	public String getTradeId() {return tradeId;}
	public int getAmount() {return amount;}
	public String getTimeInForce() {return timeInForce;}
	public Date getExpirationDate() {return expirationDate;}
	public String getCustomId() {return customId;}
	public double getRateRange(){return rateRange;}
	public boolean isRateRangeFilled(){return rateRangeFilled;}
	
}
