/*
 * Mutable builder for ClosedPosition that adds one public setter per protected field and stores
 * each argument as given, with no validation or conversion. build returns this object itself
 * rather than a copy, so the result and the builder are one instance, and any setter called later
 * changes the position already handed out.
 */
package com.pridaria.api.entity.closedpositions;

import java.util.Date;

public class ClosedPositionBuilder extends ClosedPosition {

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

	/**
	 * Takes an int; ClosedPositionUpdateBuilder converts its string input before calling here.
	 */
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
	 * Passing null replaces the stdlib.nowlocal() default with null.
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

	public void setCloseRate(double closeRate) {
		this.closeRate = closeRate;
	}

	public void setCloseTime(Date closeTime) {
		this.closeTime = closeTime;
	}

	public void setCloseQuoteId(String closeQuoteId) {
		this.closeQuoteId = closeQuoteId;
	}

	public void setCloseOrderId(String closeOrderId) {
		this.closeOrderId = closeOrderId;
	}

	public void setCloseOrderReqId(String closeOrderReqId) {
		this.closeOrderReqId = closeOrderReqId;
	}

	public void setCloseOrderRequestTXT(String closeOrderRequestTXT) {
		this.closeOrderRequestTXT = closeOrderRequestTXT;
	}
	
	/**
	 * Writes the parties field that ClosedPosition reads through getCloseOrderParties.
	 */
	public void setCloseOrderParties(String parties) {
		this.parties = parties;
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

	public void setTradeIdRemain(String tradeIdRemain) {
		this.tradeIdRemain = tradeIdRemain;
	}

	public void setValueDate(String valueDate) {
		this.valueDate = valueDate;
	}
	
	/**
	 * The profit setters do not recompute each other; setting grossPL leaves pl and netPL
	 * unchanged.
	 */
	public void setGrossPL(double grossPL) {
		this.grossPL = grossPL;
	}
	
	public void setDividends(double dividends) {
		this.dividends = dividends;
	}
	
	public void setNetPL(double netPL) {
		this.netPL = netPL;
	}

	public void setPL(double pl) {
		this.pl = pl;
	}

	public void setPLPips(double plPips) {
		this.plPips = plPips;
	}

	/**
	 * Returns the builder upcast, so callers holding only the ClosedPosition type see no setters.
	 */
	public ClosedPosition build() {
		return this;
	}

}
