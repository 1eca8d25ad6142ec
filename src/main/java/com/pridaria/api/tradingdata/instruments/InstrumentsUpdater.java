/*
 * Applies an instrument update onto an InstrumentBuilder field by field, copying only values whose
 * changed flag is set on the update. processSubscriptionStatus handles the subscription status
 * alone. processMainPropertiesUpdate covers the trading properties and calls
 * processMainPropertiesUpdateRest for the remaining fields. Each method reports whether it copied
 * anything, so callers can tell an update that changed nothing from a real change.
 */
package com.pridaria.api.tradingdata.instruments;

import com.pridaria.api.entity.instrument.InstrumentBuilder;
import com.pridaria.api.entity.instrument.InstrumentUpdate;

public class InstrumentsUpdater {

	/**
	 * Returns true only when the status flag is set; the status value is then copied whatever it
	 * is.
	 */
	public static boolean processSubscriptionStatus(InstrumentUpdate instrumentUpdate, InstrumentBuilder out) {
		if (instrumentUpdate.isSubscriptionStatusChanged()) {
			out.setSubscriptionStatus(instrumentUpdate.getInstrument().getSubscriptionStatus());
			return true;
		}

		return false;
	}

	/**
	 * Each changed flag is tested on its own, so one update may set many fields; result turns true
	 * once any field is copied and stays true.
	 */
	public static boolean processMainPropertiesUpdate(InstrumentUpdate instrumentUpdate, InstrumentBuilder out) {
		boolean result = false;

		if (instrumentUpdate.isContractCurrencyChanged()) {
			out.setContractCurrency(instrumentUpdate.getInstrument().getContractCurrency());
			result = true;
		}

		if (instrumentUpdate.isDigitsChanged()) {
			out.setDigits(instrumentUpdate.getInstrument().getDigits());
			result = true;
		}

		if (instrumentUpdate.isPointSizeChanged()) {
			out.setPointSize(instrumentUpdate.getInstrument().getPointSize());
			result = true;
		}

		if (instrumentUpdate.isInstrumentTypeChanged()) {
			out.setInstrumentType(instrumentUpdate.getInstrument().getInstrumentType());
			result = true;
		}

		if (instrumentUpdate.isTradingStatusChanged()) {
			out.setTradingStatus(instrumentUpdate.getInstrument().getTradingStatus());
			result = true;
		}

		if (instrumentUpdate.isContractMultiplierChanged()) {
			out.setContractMultiplier(instrumentUpdate.getInstrument().getContractMultiplier());
			result = true;
		}

		if (instrumentUpdate.isSellInterestChanged()) {
			out.setSellInterest(instrumentUpdate.getInstrument().getSellInterest());
			result = true;
		}

		if (instrumentUpdate.isBuyInterestChanged()) {
			out.setBuyInterest(instrumentUpdate.getInstrument().getBuyInterest());
			result = true;
		}

		if (instrumentUpdate.isBaseUnitSizeChanged()) {
			out.setBaseUnitSize(instrumentUpdate.getInstrument().getBaseUnitSize());
			result = true;
		}

		if (instrumentUpdate.isAskAdjustmentChanged()) {
			out.setAskAdjustment(instrumentUpdate.getInstrument().getAskAdjustment());
			result = true;
		}

		if (instrumentUpdate.isBidAdjustmentChanged()) {
			out.setBidAdjustment(instrumentUpdate.getInstrument().getBidAdjustment());
			result = true;
		}

		// The has-dividend flag and the dividend amount are copied together under one changed
		// flag, so the builder takes both from the same update.
		if (instrumentUpdate.isDividendBuyChanged()) {
			out.setHasDividendBuy(instrumentUpdate.getInstrument().hasDividendBuy());
			out.setDividendBuy(instrumentUpdate.getInstrument().getDividendBuy());
			result = true;
		}

		if (instrumentUpdate.isDividendSellChanged()) {
			out.setHasDividendSell(instrumentUpdate.getInstrument().hasDividendSell());
			out.setDividendSell(instrumentUpdate.getInstrument().getDividendSell());
			result = true;
		}

		// The second group is evaluated into its own variable before the results are combined, so
		// its fields are always applied; a short-circuit expression such as result || ... would
		// skip them whenever an earlier field had changed.
		boolean processMainPropertiesUpdateRest = InstrumentsUpdater.processMainPropertiesUpdateRest(instrumentUpdate, out);

		// Returns true if either group copied a field; for example, if only max quantity changed,
		// result is false and the rest is true, so the method returns true.
		if (!result && !processMainPropertiesUpdateRest) {
			return false;
		}
		else {
			return true;
		}
	}

	/**
	 * Second group of fields: quantity limits, sort order, price stream id and the four condition
	 * distances, using the same check-flag-then-copy pattern. Its return value is folded into
	 * processMainPropertiesUpdate's result.
	 */
	protected static boolean processMainPropertiesUpdateRest(InstrumentUpdate instrumentUpdate, InstrumentBuilder out) {
		boolean result = false;

		if (instrumentUpdate.isMinQuantityChanged()) {
			out.setMinQuantity(instrumentUpdate.getInstrument().getMinQuantity());
			result = true;
		}

		if (instrumentUpdate.isMaxQuantityChanged()) {
			out.setMaxQuantity(instrumentUpdate.getInstrument().getMaxQuantity());
			result = true;
		}

		if (instrumentUpdate.isSortOrderChanged()) {
			out.setSortOrder(instrumentUpdate.getInstrument().getSortOrder());
			result = true;
		}

		if (instrumentUpdate.isPriceStreamIdChanged()) {
			out.setPriceStreamId(instrumentUpdate.getInstrument().getPriceStreamId());
			result = true;
		}

		if (instrumentUpdate.isConditionDistStopChanged()) {
			out.setConditionDistStop(instrumentUpdate.getInstrument().getConditionDistStop());
			result = true;
		}

		if (instrumentUpdate.isConditionDistLimitChanged()) {
			out.setConditionDistLimit(instrumentUpdate.getInstrument().getConditionDistLimit());
			result = true;
		}

		if (instrumentUpdate.isConditionDistEntryStopChanged()) {
			out.setConditionDistEntryStop(instrumentUpdate.getInstrument().getConditionDistEntryStop());
			result = true;
		}

		if (instrumentUpdate.isConditionDistEntryLimitChanged()) {
			out.setConditionDistEntryLimit(instrumentUpdate.getInstrument().getConditionDistEntryLimit());
			result = true;
		}

		return result;
	}

}
