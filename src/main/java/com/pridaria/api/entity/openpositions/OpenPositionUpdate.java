/*
 * Pairs an OpenPosition with one flag per raw position field telling whether the update carried
 * that field, so a consumer can apply only the flagged values. The calculated values, such as P/L,
 * rates and margin, have no flag here. All state is protected and read through getters; nothing in
 * this class sets it, so values come from a subclass or same-package code. The flags default to
 * false and the position to null.
 */
package com.pridaria.api.entity.openpositions;

public class OpenPositionUpdate {
	/**
	 * Null until set; getOpenPosition() returns it as it is.
	 */
	protected OpenPosition openPosition;
	
	/**
	 * These 19 flags match, in the same order, OpenPositionBuilder's raw-field setters from
	 * setTradeID through setDividends.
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
	protected boolean commissionChanged;
	protected boolean rolloverInterestChanged;
	protected boolean tradeIdOriginChanged;
	protected boolean valueDateChanged;
	protected boolean partiesChanged;
	protected boolean dividendsChanged;
	
	public OpenPosition getOpenPosition() {
		return openPosition;
	}	
	
	public boolean isTradeIdChanged() {
		return tradeIdChanged;
	}
	
	public boolean isAccountIdChanged() {
		return accountIdChanged;
	}
	
	public boolean isAccountNameChanged() {
		return accountNameChanged;
	}
	
	public boolean isAccountKindChanged() {
		return accountKindChanged;
	}
	
	public boolean isOfferIdChanged() {
		return offerIdChanged;
	}
	
	public boolean isAmountChanged() {
		return amountChanged;
	}
	
	public boolean isBuySellChanged() {
		return buySellChanged;
	}
	
	public boolean isOpenRateChanged() {
		return openRateChanged;
	}
	
	public boolean isOpenTimeChanged() {
		return openTimeChanged;
	}
	
	public boolean isOpenQuoteIdChanged() {
		return openQuoteIdChanged;
	}
	
	public boolean isOpenOrderIdChanged() {
		return openOrderIdChanged;
	}
	
	public boolean isOpenOrderReqIdChanged() {
		return openOrderReqIdChanged;
	}	
	
	public boolean isOpenOrderRequestTXTChanged() {
		return openOrderRequestTXTChanged;
	}	
	
	public boolean isCommissionChanged() {
		return commissionChanged;
	}
	
	public boolean isRolloverInterestChanged() {
		return rolloverInterestChanged;
	}
	
	public boolean isTradeIdOriginChanged() {
		return tradeIdOriginChanged;
	}
	
	public boolean isValueDateChanged() {
		return valueDateChanged;
	}
	
	public boolean isPartiesChanged() {
		return partiesChanged;
	}
	
	public boolean isDividendsChanged() {
		return dividendsChanged;
	}
}
