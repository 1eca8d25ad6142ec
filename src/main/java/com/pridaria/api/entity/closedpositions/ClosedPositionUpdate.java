/*
 * Describes a partial change to a closed position: a ClosedPosition snapshot plus one flag per
 * field saying whether that field was supplied in the update. Only getters are public;
 * ClosedPositionUpdateBuilder sets the flags field by field and fills ClosedPosition when build is
 * called. Readers should check a flag before trusting the matching value, since an unflagged field
 * in the snapshot holds whatever default or earlier value it had.
 */
package com.pridaria.api.entity.closedpositions;

public class ClosedPositionUpdate {

	/**
	 * All flags default to false, so any field whose setter was never called reports as unchanged.
	 */
	protected boolean tradeIdChanged;
	protected boolean accountIdChanged;
	protected boolean accountNameChanged;
	protected boolean accountKindChanged;
	protected boolean offerIdChanged;
	protected boolean amountChanged;
	protected boolean buySellChanged;
	protected boolean openRateChanged;
	protected boolean openTimeChanged;
	protected boolean openQuoteIdChanged;
	protected boolean openOrderIdChanged;
	protected boolean openOrderReqIdChanged;
	protected boolean openOrderRequestTXTChanged;
	protected boolean closeRateChanged;
	protected boolean closeTimeChanged;
	protected boolean closeQuoteIdChanged;
	protected boolean closeOrderIdChanged;
	protected boolean closeOrderReqIdChanged;
	protected boolean closeOrderRequestTXTChanged;
	protected boolean partiesChanged;
	/**
	 * pl, plPips and netPL have no flag here; grossPL is the only profit figure tracked.
	 */
	protected boolean grossPLChanged;
	protected boolean commissionChanged;
	protected boolean rolloverInterestChanged;
	protected boolean tradeIdOriginChanged;
	protected boolean tradeIdRemainChanged;
	protected boolean valueDateChanged;
	protected boolean dividendsChanged;
	/**
	 * Named like its type. It stays null until ClosedPositionUpdateBuilder.build assigns it, so
	 * getClosedPosition returns null before then.
	 */
	protected ClosedPosition ClosedPosition;

	public ClosedPosition getClosedPosition() {
		return this.ClosedPosition;
	}

	public boolean isTradeIdChanged() {
		return this.tradeIdChanged;
	}

	public boolean isAccountIdChanged() {
		return this.accountIdChanged;
	}

	public boolean isAccountNameChanged() {
		return this.accountNameChanged;
	}

	public boolean isAccountKindChanged() {
		return this.accountKindChanged;
	}

	public boolean isOfferIdChanged() {
		return this.offerIdChanged;
	}

	public boolean isAmountChanged() {
		return this.amountChanged;
	}

	public boolean isBuySellChanged() {
		return this.buySellChanged;
	}

	public boolean isOpenRateChanged() {
		return this.openRateChanged;
	}

	public boolean isOpenTimeChanged() {
		return this.openTimeChanged;
	}

	public boolean isOpenQuoteIdChanged() {
		return this.openQuoteIdChanged;
	}

	public boolean isOpenOrderIdChanged() {
		return this.openOrderIdChanged;
	}

	public boolean isOpenOrderReqIdChanged() {
		return this.openOrderReqIdChanged;
	}

	public boolean isOpenOrderRequestTXTChanged() {
		return this.openOrderRequestTXTChanged;
	}

	public boolean isCloseRateChanged() {
		return this.closeRateChanged;
	}

	public boolean isCloseTimeChanged() {
		return this.closeTimeChanged;
	}

	public boolean isCloseQuoteIdChanged() {
		return this.closeQuoteIdChanged;
	}

	public boolean isCloseOrderIdChanged() {
		return this.closeOrderIdChanged;
	}

	public boolean isCloseOrderReqIdChanged() {
		return this.closeOrderReqIdChanged;
	}

	public boolean isCloseOrderRequestTXTChanged() {
		return this.closeOrderRequestTXTChanged;
	}
	
	/**
	 * Reports the partiesChanged flag, matching ClosedPosition.getCloseOrderParties.
	 */
	public boolean isCloseOrderPartiesChanged() {
		return this.partiesChanged;
	}
	
	public boolean isGrossPLChanged() {
		return this.grossPLChanged;
	}
	
	public boolean isCommissionChanged() {
		return this.commissionChanged;
	}

	public boolean isRolloverInterestChanged() {
		return this.rolloverInterestChanged;
	}

	public boolean isTradeIdOriginChanged() {
		return this.tradeIdOriginChanged;
	}

	public boolean isTradeIdRemainChanged() {
		return this.tradeIdRemainChanged;
	}

	public boolean isValueDateChanged() {
		return this.valueDateChanged;
	}
	
	/**
	 * Stays false for a zero-length dividends string, even when the builder stored 0 for it.
	 */
	public boolean isDividendsChanged() {
		
		return this.dividendsChanged;
	}
	
}
