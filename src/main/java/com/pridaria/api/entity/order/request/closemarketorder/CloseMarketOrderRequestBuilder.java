/*
 * Fluent builder for close-market-order requests, with each setter returning this.
 */
package com.pridaria.api.entity.order.request.closemarketorder;

import java.util.Date;

public class CloseMarketOrderRequestBuilder extends CloseMarketOrderRequest {

	/**
	 * Reassigns customId and tradeId to empty strings, the same values the parent's field
	 * initializers already give them.
	 */
	public CloseMarketOrderRequestBuilder(){
		this.customId="";
		this.tradeId="";
	}
	public CloseMarketOrderRequestBuilder setTradeId(String tradeId){this.tradeId=tradeId;return this;}
	public CloseMarketOrderRequestBuilder setAmount(int amount){this.amount=amount;return this;}
	public CloseMarketOrderRequestBuilder setTimeInForce(String timeInForce){this.timeInForce=timeInForce;return this;}
	public CloseMarketOrderRequestBuilder setExpirationDate(Date expirationDate){this.expirationDate=expirationDate;return this;}
	public CloseMarketOrderRequestBuilder setCustomId(String customId){this.customId=customId;return this;}
	/**
	 * Sets the range and marks it filled in one step, so the flag is true even when the range
	 * passed is 0.0.
	 */
	public CloseMarketOrderRequestBuilder setRateRange(double rateRange){this.rateRange=rateRange;rateRangeFilled=true;return this;}
	/**
	 * Returns the builder itself, so the request and the builder share state.
	 */
	public CloseMarketOrderRequest build(){return this;}
}
