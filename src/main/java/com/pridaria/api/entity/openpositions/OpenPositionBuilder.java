/*
 * Builder for OpenPosition whose plain setters write both the inherited raw fields and the
 * calculated ones, with no checks and in any order. build() returns this same object, so a caller
 * that keeps the builder can still change the position after building it.
 */
package com.pridaria.api.entity.openpositions;

import java.util.Date;

public class OpenPositionBuilder extends OpenPosition {

	/**
	 * Writes the tradeID field inherited from the raw position.
	 */
	public void setTradeID(String tradeId) {
		this.tradeID = tradeId;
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
	 * Amount is an int, so a fractional amount cannot be stored.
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
	 * Stores the given Date reference, so later changes to that Date object show through the
	 * position.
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
	 * From here on, the setters fill the calculated fields declared in OpenPosition rather than
	 * the raw ones.
	 */
	public void setPL(double pl) {
		this.pl = pl;
	}

	public void setPLPips(double plPips) {
		this.plPips = plPips;
	}

	public void setGrossPL(double grossPL) {
		this.grossPL = grossPL;
	}
	
	public void setNetPL(double netPL) {
		this.netPL = netPL;
	}

	public void setCloseRate(double close) {
		this.close = close;
	}

	public void setStopRate(double stop) {
		this.stop = stop;
	}

	public void setLimitRate(double limit) {
		this.limit = limit;
	}

	/**
	 * Null is accepted and matches the default meaning no stop order.
	 */
	public void setStopOrderID(String stopOrderID) {
		this.stopOrderID = stopOrderID;
	}

	public void setLimitOrderID(String limitOrderID) {
		this.limitOrderID = limitOrderID;
	}

	public void setUsedMargin(double usedMargin) {
		this.usedMargin = usedMargin;
	}

	public void setStopMove(double stopMove) {
		this.stopMove = stopMove;
	}

	/**
	 * Returns this same instance typed as OpenPosition, not a copy.
	 */
	public OpenPosition build() {
		return this;
	}
}
