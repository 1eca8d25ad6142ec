/*
 * Read-only record of one closed trade: account and instrument, the open and close legs (rate,
 * time, quote, order and request ids), costs, trade id links and profit figures. Only getters are
 * public here. Values are filled by ClosedPositionBuilder, which writes these protected fields,
 * and ClosedPositionUpdateBuilder fills one by parsing string input.
 */
package com.pridaria.api.entity.closedpositions;

import com.pridaria.api.luaxstdlib.stdlib;

import java.util.Date;

public class ClosedPosition {

	/**
	 * String fields default to null, so callers must handle null for any field that was never set.
	 */
	protected String tradeID = null;
	protected String accountId = null;
	protected String accountName = null;
	protected String accountKind = null;
	protected String offerId = null;
	/**
	 * Amount is an int; the numeric fields are 0 or 0.0 when unset.
	 */
	protected int amount = 0;
	protected String buySell = null;
	protected double openRate = 0.0;
	/**
	 * openTime and closeTime are computed by stdlib.nowlocal() as each instance is constructed, so
	 * an unset time holds that value instead of null.
	 */
	protected Date openTime = stdlib.nowlocal();
	protected String openQuoteId = null;
	protected String openOrderId = null;
	protected String openOrderReqId = null;
	protected String openOrderRequestTXT = null;
	protected double closeRate = 0.0;
	protected Date closeTime = stdlib.nowlocal();
	protected String closeQuoteId = null;
	protected String closeOrderId = null;
	protected String closeOrderReqId = null;
	protected String closeOrderRequestTXT = null;
	protected double commission = 0.0;
	protected double rolloverInterest = 0.0;
	protected String tradeIdOrigin = null;
	protected String tradeIdRemain = null;
	protected String valueDate = null;
	/**
	 * Exposed as getCloseOrderParties rather than under its own name.
	 */
	protected String parties = null;
	
	/**
	 * Has no initializer, but as a double field it still starts at 0.0.
	 */
	protected double dividends;

	/**
	 * Profit fields are stored as given; nothing here derives pl, plPips, grossPL or netPL from
	 * the rates, amount or costs.
	 */
	protected double pl = 0.0;
	protected double plPips = 0.0;
	protected double grossPL = 0.0;
	protected double netPL = 0.0;

	public String getTradeID() {
		return this.tradeID;
	}

	public String getAccountId() {
		return this.accountId;
	}

	public String getAccountName() {
		return this.accountName;
	}

	public String getAccountKind() {
		return this.accountKind;
	}

	public String getOfferId() {
		return this.offerId;
	}

	public int getAmount() {
		return this.amount;
	}

	public String getBuySell() {
		return this.buySell;
	}

	public double getOpenRate() {
		return this.openRate;
	}

	public Date getOpenTime() {
		return this.openTime;
	}

	public String getOpenQuoteId() {
		return this.openQuoteId;
	}

	public String getOpenOrderId() {
		return this.openOrderId;
	}

	public String getOpenOrderReqId() {
		return this.openOrderReqId;
	}

	public String getOpenOrderRequestTXT() {
		return this.openOrderRequestTXT;
	}

	public double getCloseRate() {
		return this.closeRate;
	}

	public Date getCloseTime() {
		return this.closeTime;
	}

	public String getCloseQuoteId() {
		return this.closeQuoteId;
	}

	public String getCloseOrderId() {
		return this.closeOrderId;
	}

	public String getCloseOrderReqId() {
		return this.closeOrderReqId;
	}

	public String getCloseOrderRequestTXT() {
		return this.closeOrderRequestTXT;
	}	

	public String getCloseOrderParties() {
		return this.parties;
	}
	
	public double getCommission() {
		return this.commission;
	}

	public double getRolloverInterest() {
		return this.rolloverInterest;
	}

	public String getTradeIdOrigin() {
		return this.tradeIdOrigin;
	}

	public String getTradeIdRemain() {
		return this.tradeIdRemain;
	}	

	public String getValueDate() {
		return this.valueDate;
	}
	
	public double getDividends() {
		return this.dividends;
	}

	public double getPL() {
		return this.pl;
	}

	public double getPLPips() {
		return this.plPips;
	}

	public double getNetPL() {
		return this.netPL;
	}

	public double getGrossPL() {
		return this.grossPL;
	}
	
}
