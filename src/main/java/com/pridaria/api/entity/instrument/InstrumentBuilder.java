/*
 * Fills an Instrument by writing its protected fields one setter at a time, with no checks on the
 * values. build() returns this same object, so setters called afterwards still change it. The
 * fractional pip size cache inherited from Instrument is handled separately: setFractionalPipSize
 * fixes a value, and resetFractionalPipSize makes the next getFractionalPipSize call compute it
 * again from digits and point size.
 */
package com.pridaria.api.entity.instrument;

public class InstrumentBuilder extends Instrument
{
    public void setOfferId(String offer_id)
    {
        this.offerId = offer_id;
    }

    public void setSymbol(String symbol)
    {
        this.symbol = symbol;
    }

    public void setContractCurrency(String contract_currency)
    {
        this.contractCurrency = contract_currency;
    }

    /**
     * Does not clear a cached fractional pip size; once that size has been read,
     * resetFractionalPipSize is needed after changing digits or point size.
     */
    public void setDigits(int digits)
    {
        this.digits = digits;
    }

    public void setPointSize(double point_size)
    {
        this.pointSize = point_size;
    }

    /**
     * Nothing checks that the value is one of the TYPE_ constants.
     */
    public void setInstrumentType(int instrument_type)
    {
        this.instrumentType = instrument_type;
    }

    public void setTradingStatus(String trading_status)
    {
        this.tradingStatus = trading_status;
    }

    public void setContractMultiplier(double contract_multiplier)
    {
        this.contractMultiplier = contract_multiplier;
    }

    public void setSellInterest(double sell_interest)
    {
        this.sellInterest = sell_interest;
    }

    public void setBuyInterest(double buy_interest)
    {
        this.buyInterest = buy_interest;
    }

    public void setSubscriptionStatus(String subscription_status)
    {
        this.subscriptionStatus = subscription_status;
    }

    /**
     * Independent of setDividendBuy: setting the amount leaves this flag as it was, so
     * hasDividendBuy reports only what is set here.
     */
    public void setHasDividendBuy(boolean hasDividendBuyField)
    {
        this.hasDividendBuyField = hasDividendBuyField;
    }

    public void setDividendBuy(double dividendBuy)
    {
        this.dividendBuy = dividendBuy;
    }

    public void setHasDividendSell(boolean hasDividendSellField)
    {
        this.hasDividendSellField = hasDividendSellField;
    }

    public void setDividendSell(double dividendSell)
    {
        this.dividendSell = dividendSell;
    }

    public void setBaseUnitSize(int baseUnitSize)
    {
        this.baseUnitSize = baseUnitSize;
    }

    public void setMinQuantity(int minQuantity)
    {
        this.minQuantity = minQuantity;
    }

    public void setMaxQuantity(int maxQuantity)
    {
        this.maxQuantity = maxQuantity;
    }

    public void setSortOrder(int sortOrder)
    {
        this.sortOrder = sortOrder;
    }

    public void setPriceStreamId(String priceStreamId)
    {
        this.priceStreamId = priceStreamId;
    }

    public void setConditionDistStop(double conditionDistStop)
    {
        this.conditionDistStop = conditionDistStop;
    }

    public void setConditionDistLimit(double conditionDistLimit)
    {
        this.conditionDistLimit = conditionDistLimit;
    }

    public void setConditionDistEntryStop(double conditionDistEntryStop)
    {
        this.conditionDistEntryStop = conditionDistEntryStop;
    }

    public void setConditionDistEntryLimit(double conditionDistEntryLimit)
    {
        this.conditionDistEntryLimit = conditionDistEntryLimit;
    }

    public void setAskAdjustment(double askAdjustment)
    {
        this.askAdjustment = askAdjustment;
    }

    public void setBidAdjustment(double bidAdjustment)
    {
        this.bidAdjustment = bidAdjustment;
    }

    /**
     * Marks the cache as set, so getFractionalPipSize returns this value and no longer computes
     * one from digits and point size.
     */
    public void setFractionalPipSize(double fractionalPipSize)
    {
        this.fractionalPipSize = fractionalPipSize;
        isFractionalPipSizeSet = true;
    }

    public void resetFractionalPipSize()
    {
        // Keeps the stored value: if point size is not positive at the next read, that old value
        // is returned instead of a new one.
        isFractionalPipSizeSet = false;
    }

    public Instrument build()
    {
        return this;
    }
}
