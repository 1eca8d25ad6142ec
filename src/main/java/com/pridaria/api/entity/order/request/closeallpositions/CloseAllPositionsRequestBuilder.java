/*
 * Fluent builder for close-all-positions requests, where each setter assigns a field and returns
 * this.
 */
package com.pridaria.api.entity.order.request.closeallpositions;

import java.util.Date;

public class CloseAllPositionsRequestBuilder extends CloseAllPositionsRequest {
	
	public CloseAllPositionsRequestBuilder setTimeInForce(String timeInForce){this.timeInForce=timeInForce;return this;}
	public CloseAllPositionsRequestBuilder setExpirationDate(Date expirationDate){this.expirationDate=expirationDate;return this;}
	public CloseAllPositionsRequestBuilder setAcctId(String acctId){this.acctId=acctId;return this;}
	public CloseAllPositionsRequestBuilder setCustomId(String customId){this.customId=customId;return this;}
	/**
	 * Also marks the range as filled. No setter ever clears a flag, so once set it stays true.
	 */
	public CloseAllPositionsRequestBuilder setRateRange(double rateRange){this.rateRange=rateRange;rateRangeFilled=true;return this;}
	/**
	 * Like setSymbol, this records that the filter was given, even for an empty string.
	 */
	public CloseAllPositionsRequestBuilder setSide(String side){this.side=side;sideFilled=true;return this;}
	public CloseAllPositionsRequestBuilder setSymbol(String symbol){this.symbol=symbol;symbolFilled=true;return this;}
	/**
	 * Returns this builder, not a copy, so later setter calls still change the returned request.
	 */
	public CloseAllPositionsRequest build(){return this;};
}
