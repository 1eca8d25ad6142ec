/*
 * Fills a RawOpenPosition by writing its protected fields directly, one setter per field, with no
 * conversion or checks; null strings and any numbers are stored as given. build hands back this
 * same object rather than a copy.
 */
package com.pridaria.api.entity.openpositions;

import java.util.Date;

public class RawOpenPositionBuilder extends RawOpenPosition{
	
	public void setTradeID(String tradeID) {
		this.tradeID = tradeID;
	}
	
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
	
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	
	public void setAccountKind(String accountKind) {
		this.accountKind = accountKind;
	}
	
	public void setOfferId(String offerId) {
		this.offerId = offerId;
	}
	
	public void setAmount(int amount) {
		this.amount = amount;
	}
	
	public void setBuySell(String buySell) {
		this.buySell = buySell;
	}
	
	public void setOpenRate(double openRate) {
		this.openRate = openRate;
	}

	/**
	 * Stores the caller's Date reference and replaces the default taken at construction; passing
	 * null leaves the open time null.
	 */
	public void setOpenTime(Date openTime) {
		this.openTime = openTime;
	}
	
	public void setOpenQuoteId(String openQuoteId) {
		this.openQuoteId = openQuoteId;
	}
	
	public void setOpenOrderId(String openOrderId) {
		this.openOrderId = openOrderId;
	}
	
	public void setOpenOrderReqId(String openOrderReqId) {
		this.openOrderReqId = openOrderReqId;
	}
	
	public void setOpenOrderRequestTXT(String openOrderRequestTXT) {
		this.openOrderRequestTXT = openOrderRequestTXT;
	}
	
	public void setCommission(double commission) {
		this.commission = commission;
	}
	
	public void setRolloverInterest(double rolloverInterest) {
		this.rolloverInterest = rolloverInterest;
	}
	
	public void setTradeIdOrigin(String tradeIdOrigin) {
		this.tradeIdOrigin = tradeIdOrigin;
	}
	
	public void setValueDate(String valueDate) {
		this.valueDate = valueDate;
	}

	public void setParties(String parties) {
		this.parties = parties;
	}

	public void setDividends(double dividends) {
		this.dividends = dividends;
	}

	/**
	 * Because the result is this instance, setter calls made after build still alter the object
	 * already returned.
	 */
	public RawOpenPosition build(){
		return this;
	}
			
}
