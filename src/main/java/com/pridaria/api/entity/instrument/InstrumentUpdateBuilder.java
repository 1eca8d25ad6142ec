/*
 * Collects an instrument update from string fields: every setter clears its own changed flag, asks
 * FieldChangeChecker whether the incoming value counts as a change, and only then forwards it to a
 * shared InstrumentBuilder, parsing numeric fields through variantCast into int or real values.
 * The flags live in the inherited InstrumentUpdate and tell readers which fields the update
 * carries, while the values accumulate in instrumentBuilder until build() turns them into the
 * inherited instrument. Setters may be called in any order, but build() must come after them,
 * since it builds from whatever the builder holds at that moment.
 */
package com.pridaria.api.entity.instrument;

import com.pridaria.api.entity.FieldChangeChecker;
import com.pridaria.api.luaxstdlib.variantCast;

/**
 * Builds an instrument update: each setter records whether its field was
 * reported as changed and, if so, passes the parsed value to the instrument builder.
 */

public class InstrumentUpdateBuilder extends InstrumentUpdate {
    /**
     * Holds the values across all setter calls and is never reset, so a value forwarded by an
     * earlier call stays in place even when a later call for the same field is not a change.
     */
    protected InstrumentBuilder instrumentBuilder = new InstrumentBuilder();

    public void setOfferId(String offerId) {
        // Clearing the flag before the check means a repeated call reports only its own outcome:
        // calling setOfferId with a change and then with a non-change leaves the flag false while
        // the builder still keeps the first offer id.
        mIsOfferIdChanged = false;
        if (FieldChangeChecker.isFieldChange(offerId)) {
            instrumentBuilder.setOfferId(offerId);
            mIsOfferIdChanged = true;
        }
    }

    public void setSymbol(String symbol) {
        mIsSymbolChanged = false;
        if (FieldChangeChecker.isFieldChange(symbol)) {
            instrumentBuilder.setSymbol(symbol);
            mIsSymbolChanged = true;
        }
    }

    public void setContractCurrency(String contractCurrency) {
        mIsContractCurrencyChanged = false;
        if (FieldChangeChecker.isFieldChange(contractCurrency)) {
            instrumentBuilder.setContractCurrency(contractCurrency);
            mIsContractCurrencyChanged = true;
        }
    }

    public void setDigits(String digits) {
        mIsDigitsChanged = false;
        if (FieldChangeChecker.isFieldChange(digits)) {
            // Digits arrive as text, so the string is wrapped as a variant and cast to int before
            // it reaches the builder; every numeric field uses the same fromString-then-cast
            // pattern, with castToReal for fractional ones such as point size.
            instrumentBuilder.setDigits(variantCast.castToInt(variantCast.fromString(digits)));
            mIsDigitsChanged = true;
        }
    }

    public void setPointSize(String pointSize) {
        mIsPointSizeChanged = false;
        if (FieldChangeChecker.isFieldChange(pointSize)) {
            instrumentBuilder.setPointSize(variantCast.castToReal(variantCast.fromString(pointSize)));
            mIsPointSizeChanged = true;
        }
    }

    public void setInstrumentType(String instrumentType) {
        mIsInstrumentTypeChanged = false;
        if (FieldChangeChecker.isFieldChange(instrumentType)) {
            // The instrument type is passed on as an int rather than the raw string, so its text
            // is parsed the same way as digits.
            instrumentBuilder.setInstrumentType(variantCast.castToInt(variantCast.fromString(instrumentType)));
            mIsInstrumentTypeChanged = true;
        }
    }

    public void setTradingStatus(String tradingStatus) {
        mIsTradingStatusChanged = false;
        if (FieldChangeChecker.isFieldChange(tradingStatus)) {
            instrumentBuilder.setTradingStatus(tradingStatus);
            mIsTradingStatusChanged = true;
        }
    }

    public void setContractMultiplier(String contractMultiplier) {
        mIsContractMultiplierChanged = false;
        if (FieldChangeChecker.isFieldChange(contractMultiplier)) {
            instrumentBuilder.setContractMultiplier(variantCast.castToReal(variantCast.fromString(contractMultiplier)));
            mIsContractMultiplierChanged = true;
        }
    }

    public void setSellInterest(String sellInterest) {
        mIsSellInterestChanged = false;
        if (FieldChangeChecker.isFieldChange(sellInterest)) {
            instrumentBuilder.setSellInterest(variantCast.castToReal(variantCast.fromString(sellInterest)));
            mIsSellInterestChanged = true;
        }
    }

    public void setBuyInterest(String buyInterest) {
        mIsBuyInterestChanged = false;
        if (FieldChangeChecker.isFieldChange(buyInterest)) {
            instrumentBuilder.setBuyInterest(variantCast.castToReal(variantCast.fromString(buyInterest)));
            mIsBuyInterestChanged = true;
        }
    }

    public void setSubscriptionStatus(String subscriptionStatus) {
        mIsSubscriptionStatusChanged = false;
        if (FieldChangeChecker.isFieldChange(subscriptionStatus)) {
            instrumentBuilder.setSubscriptionStatus(subscriptionStatus);
            mIsSubscriptionStatusChanged = true;
        }
    }

    public void setBaseUnitSize(String baseUnitSize) {
        mIsBaseUnitSizeChanged = false;
        if (FieldChangeChecker.isFieldChange(baseUnitSize)) {
            instrumentBuilder.setBaseUnitSize(variantCast.castToInt(variantCast.fromString(baseUnitSize)));
            mIsBaseUnitSizeChanged = true;
        }
    }

    public void setAskAdjustment(String askAdjustment) {
        mIsAskAdjustmentChanged = false;
        if (FieldChangeChecker.isFieldChange(askAdjustment)) {
            instrumentBuilder.setAskAdjustment(variantCast.castToReal(variantCast.fromString(askAdjustment)));
            mIsAskAdjustmentChanged = true;
        }
    }

    public void setBidAdjustment(String bidAdjustment) {
        mIsBidAdjustmentChanged = false;
        if (FieldChangeChecker.isFieldChange(bidAdjustment)) {
            instrumentBuilder.setBidAdjustment(variantCast.castToReal(variantCast.fromString(bidAdjustment)));
            mIsBidAdjustmentChanged = true;
        }
    }

    public void setDividendBuy(String dividendBuy) {
        mIsDividendBuyChanged = false;
        if (FieldChangeChecker.isFieldChange(dividendBuy)) {
            // A value can count as a change yet be null or empty; the builder is then left as it
            // was and the has-dividend marker is not set, but the changed flag below still becomes
            // true, so readers see the field as changed with no new value.
            if (dividendBuy != null && !dividendBuy.equals("")) {
                // The has-dividend marker is set only together with a parsed amount, so the
                // builder receives the marker and the value as a pair.
                instrumentBuilder.setHasDividendBuy(true);
                instrumentBuilder.setDividendBuy(variantCast.castToReal(variantCast.fromString(dividendBuy)));
            }
            mIsDividendBuyChanged = true;
        }


    }

    public void setDividendSell(String dividendSell) {
        mIsDividendSellChanged = false;
        if (FieldChangeChecker.isFieldChange(dividendSell)) {
            if (dividendSell != null && !dividendSell.equals("")) {
                // Mirrors the buy side: marker and amount are set together only for non-empty
                // text.
                instrumentBuilder.setHasDividendSell(true);
                instrumentBuilder.setDividendSell(variantCast.castToReal(variantCast.fromString(dividendSell)));
            }
            mIsDividendSellChanged = true;
        }
    }

    public void setMinQuantity(String minQuantity) {

        mIsMinQuantityChanged = false;
        if (FieldChangeChecker.isFieldChange(minQuantity)) {
            instrumentBuilder.setMinQuantity(variantCast.castToInt(variantCast.fromString(minQuantity)));
            mIsMinQuantityChanged = true;
        }
    }

    public void setMaxQuantity(String maxQuantity) {
        mIsMaxQuantityChanged = false;
        if (FieldChangeChecker.isFieldChange(maxQuantity)) {
            instrumentBuilder.setMaxQuantity(variantCast.castToInt(variantCast.fromString(maxQuantity)));
            mIsMaxQuantityChanged = true;
        }
    }

    public void setSortOrder(String sortOrder) {
        mIsSortOrderChanged = false;
        if (FieldChangeChecker.isFieldChange(sortOrder)) {
            instrumentBuilder.setSortOrder(variantCast.castToInt(variantCast.fromString(sortOrder)));
            mIsSortOrderChanged = true;
        }
    }

    public void setPriceStreamId(String priceStreamId) {
        mIsPriceStreamIdChanged = false;
        if (FieldChangeChecker.isFieldChange(priceStreamId)) {
            instrumentBuilder.setPriceStreamId(priceStreamId);
            mIsPriceStreamIdChanged = true;
        }


    }

    public void setConditionDistStop(String conditionDistStop) {
        mIsConditionDistStopChanged = false;
        if (FieldChangeChecker.isFieldChange(conditionDistStop)) {
            // As with the dividend setters, a null or empty distance still marks the field changed
            // but leaves the builder's previous distance untouched; these four condition distances
            // have no presence marker.
            if (conditionDistStop != null && !conditionDistStop.equals("")) {
                instrumentBuilder.setConditionDistStop(variantCast.castToReal(variantCast.fromString(conditionDistStop)));
            }
            mIsConditionDistStopChanged = true;
        }
    }

    public void setConditionDistLimit(String conditionDistLimit) {
        mIsConditionDistLimitChanged = false;
        if (FieldChangeChecker.isFieldChange(conditionDistLimit)) {
            if (conditionDistLimit != null && !conditionDistLimit.equals("")) {
                instrumentBuilder.setConditionDistLimit(variantCast.castToReal(variantCast.fromString(conditionDistLimit)));
            }
            mIsConditionDistLimitChanged = true;
        }
    }

    public void setConditionDistEntryStop(String conditionDistEntryStop) {
        mIsConditionDistEntryStopChanged = false;
        if (FieldChangeChecker.isFieldChange(conditionDistEntryStop)) {
            if (conditionDistEntryStop != null && !conditionDistEntryStop.equals("")) {
                instrumentBuilder.setConditionDistEntryStop(variantCast.castToReal(variantCast.fromString(conditionDistEntryStop)));
            }
            mIsConditionDistEntryStopChanged = true;
        }
    }

    public void setConditionDistEntryLimit(String conditionDistEntryLimit) {
        mIsConditionDistEntryLimitChanged = false;
        if (FieldChangeChecker.isFieldChange(conditionDistEntryLimit)) {
            if (conditionDistEntryLimit != null && !conditionDistEntryLimit.equals("")) {
                instrumentBuilder.setConditionDistEntryLimit(variantCast.castToReal(variantCast.fromString(conditionDistEntryLimit)));
            }
            mIsConditionDistEntryLimitChanged = true;
        }


    }


    /**
     * Builds the instrument from everything forwarded so far and returns this same object, so the
     * flags and the built instrument travel together; calling build() again after more setters
     * replaces the instrument on the same object.
     */
    public InstrumentUpdate build() {
        instrument = instrumentBuilder.build();
        return this;

    }
}
