/*
 * Read-only holder for the fields of a raw open position; the RawOpenPositionBuilder subclass
 * writes the protected fields, and the getters return them unchanged.
 */
package com.pridaria.api.entity.openpositions;

import com.pridaria.api.luaxstdlib.stdlib;

import java.util.Date;

public class RawOpenPosition {

	protected String tradeID = null;
	protected String accountId = null;
	protected String accountName = null;
	protected String accountKind = null;
	protected String offerId = null;
	/**
	 * Numeric fields start at 0, so a getter cannot tell an unset value from a real zero.
	 */
	protected int amount = 0;
	protected String buySell = null;
	protected double openRate = 0d;
	/**
	 * Unlike the other fields, openTime starts from stdlib.nowlocal(), evaluated when each
	 * instance is constructed, instead of null.
	 */
	protected Date openTime = stdlib.nowlocal();
	protected String openQuoteId = null;
	protected String openOrderId = null;
	protected String openOrderReqId = null;
	protected String openOrderRequestTXT = null;
	protected double commission = 0d;
	protected double dividends = 0d;
	protected double rolloverInterest = 0d;
	protected String tradeIdOrigin = null;
	protected String valueDate = null;
	protected String parties = null;

	public String getTradeID() {
		return tradeID;
	}

	public String getAccountId() {
		return accountId;
	}

	public String getAccountName() {
		return accountName;
	}

	public String getAccountKind() {
		return accountKind;
	}

	public String getOfferId() {
		return offerId;
	}

	public int getAmount() {
		return amount;
	}

	public String getBuySell() {
		return buySell;
	}

	public double getOpenRate() {
		return openRate;
	}

	/**
	 * Returns the stored Date reference itself, so changing the returned object changes this
	 * position's open time.
	 */
	public Date getOpenTime() {
		return openTime;
	}

	public String getOpenQuoteId() {
		return openQuoteId;
	}

	public String getOpenOrderId() {
		return openOrderId;
	}

	public String getOpenOrderReqId() {
		return openOrderReqId;
	}

	public String getOpenOrderRequestTXT() {
		return openOrderRequestTXT;
	}

	public double getCommission() {
		return commission;
	}

	public double getRolloverInterest() {
		return rolloverInterest;
	}

	public String getTradeIdOrigin() {
		return tradeIdOrigin;
	}

	public String getValueDate() {
		return valueDate;
	}

	public String getParties() {
		return parties;
	}

	public double getDividends() {
		return dividends;
	}
		
}
