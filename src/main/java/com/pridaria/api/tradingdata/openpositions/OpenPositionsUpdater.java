/*
 * Applies a partial open-position update to a builder: for every field the update flags as
 * changed, the value is copied from the update's open position into the builder, and unflagged
 * fields keep what the builder already held. The work is split between makeUpdate and
 * makeUpdateRest, which it calls last, so together they cover the full set of flags.
 */
package com.pridaria.api.tradingdata.openpositions;

import com.pridaria.api.entity.openpositions.OpenPositionBuilder;
import com.pridaria.api.entity.openpositions.OpenPositionUpdate;

public class OpenPositionsUpdater {
	
	/**
	 * Example: an update flagging only amount and commission leads to exactly two setter calls,
	 * setAmount and setCommission, and the open rate, account and other fields stay untouched.
	 * getOpenPosition must be non-null whenever any flag is set, since it is dereferenced for each
	 * changed field.
	 */
	public static void makeUpdate(
			OpenPositionBuilder builder,
			OpenPositionUpdate openPositionUpdate) {
		
		if (openPositionUpdate.isAmountChanged())
		{
			builder.setAmount(openPositionUpdate.getOpenPosition().getAmount());
		}
		
		if (openPositionUpdate.isOpenRateChanged())
		{
			builder.setOpenRate(openPositionUpdate.getOpenPosition().getOpenRate());
		}

		if (openPositionUpdate.isOpenTimeChanged())
		{
			builder.setOpenTime(openPositionUpdate.getOpenPosition().getOpenTime());
		}

		if (openPositionUpdate.isOpenQuoteIdChanged())
		{
			builder.setOpenQuoteId(openPositionUpdate.getOpenPosition().getOpenQuoteId());
		}

		if (openPositionUpdate.isCommissionChanged())
		{
			builder.setCommission(openPositionUpdate.getOpenPosition().getCommission());
		}

		if (openPositionUpdate.isRolloverInterestChanged())
		{
			builder.setRolloverInterest(openPositionUpdate.getOpenPosition().getRolloverInterest());
		}

		if (openPositionUpdate.isTradeIdOriginChanged())
		{
			builder.setTradeIdOrigin(openPositionUpdate.getOpenPosition().getTradeIdOrigin());
		}

		if (openPositionUpdate.isValueDateChanged())
		{
			builder.setValueDate(openPositionUpdate.getOpenPosition().getValueDate());
		}

		if (openPositionUpdate.isPartiesChanged())
		{
			builder.setParties(openPositionUpdate.getOpenPosition().getParties());
		}

		if (openPositionUpdate.isAccountIdChanged())
		{
			builder.setAccountId(openPositionUpdate.getOpenPosition().getAccountId());
		}

		if (openPositionUpdate.isAccountNameChanged())
		{
			builder.setAccountName(openPositionUpdate.getOpenPosition().getAccountName());
		}

		// Called unconditionally, so the remaining flags are checked even when none of the flags
		// above were set.
		makeUpdateRest(builder, openPositionUpdate);
	}

	/**
	 * Handles the account-kind, offer, side, opening-order and dividends flags with the same
	 * copy-if-flagged rule; a field without a flag check here or in makeUpdate is not copied to
	 * the builder.
	 */
	protected static void makeUpdateRest(
			OpenPositionBuilder builder,
			OpenPositionUpdate openPositionUpdate) {
		
		if (openPositionUpdate.isAccountKindChanged())
		{
			builder.setAccountKind(openPositionUpdate.getOpenPosition().getAccountKind());
		}


		if (openPositionUpdate.isOfferIdChanged())
		{
			builder.setOfferId(openPositionUpdate.getOpenPosition().getOfferId());
		}


		if (openPositionUpdate.isBuySellChanged())
		{
			builder.setBuySell(openPositionUpdate.getOpenPosition().getBuySell());
		}


		if (openPositionUpdate.isOpenOrderIdChanged())
		{
			builder.setOpenOrderId(openPositionUpdate.getOpenPosition().getOpenOrderId());
		}


		if (openPositionUpdate.isOpenOrderReqIdChanged())
		{
			builder.setOpenOrderReqId(openPositionUpdate.getOpenPosition().getOpenOrderReqId());
		}


		if (openPositionUpdate.isOpenOrderRequestTXTChanged())
		{
			builder.setOpenOrderRequestTXT(openPositionUpdate.getOpenPosition().getOpenOrderRequestTXT());
		}


		if (openPositionUpdate.isDividendsChanged())
		{
			builder.setDividends(openPositionUpdate.getOpenPosition().getDividends());
		}
	}
}
