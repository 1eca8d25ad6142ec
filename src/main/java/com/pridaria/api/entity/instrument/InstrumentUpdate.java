/*
 * Records, per Instrument field, whether a stored instrument differs from a newer one.
 * mergeToInstrument overwrites every flag on each call by comparing the two instruments field by
 * field, and the isXxxChanged getters then read those flags. Neither instrument is modified. The
 * stored instrument has no setter here, so it must be assigned through the protected field before
 * mergeToInstrument runs. Until the first call, every flag reads false.
 */
package com.pridaria.api.entity.instrument;

//Data transfer object. @Instrument data is stored in instrument field.
//fields @mIs%FIELD_NAME%Changed indicates if the field was changed or not.
public class InstrumentUpdate
{
    /**
     * Baseline that the update is compared against; it stays null after construction.
     */
    protected Instrument instrument;

    /**
     * One flag per compared field; the has-dividend flags and the fractional pip size have no flag
     * and are never compared.
     */
    protected boolean mIsOfferIdChanged;
    protected boolean mIsSymbolChanged;
    protected boolean mIsContractCurrencyChanged;
    protected boolean mIsDigitsChanged;
    protected boolean mIsPointSizeChanged;
    protected boolean mIsInstrumentTypeChanged;
    protected boolean mIsTradingStatusChanged;
    protected boolean mIsContractMultiplierChanged;
    protected boolean mIsSellInterestChanged;
    protected boolean mIsBuyInterestChanged;
    protected boolean mIsSubscriptionStatusChanged;
    protected boolean mIsBaseUnitSizeChanged;
    protected boolean mIsDividendSellChanged;
    protected boolean mIsDividendBuyChanged;
    protected boolean mIsBidAdjustmentChanged;
    protected boolean mIsAskAdjustmentChanged;
    protected boolean mIsMinQuantityChanged;
    protected boolean mIsMaxQuantityChanged;
    protected boolean mIsSortOrderChanged;
    protected boolean mIsPriceStreamIdChanged;
    protected boolean mIsConditionDistStopChanged;
    protected boolean mIsConditionDistLimitChanged;
    protected boolean mIsConditionDistEntryStopChanged;
    protected boolean mIsConditionDistEntryLimitChanged;

    /**
     * Only the flags are set; instrument is left null.
     */
    public InstrumentUpdate()
    {
        mIsOfferIdChanged = false;
        mIsSymbolChanged = false;
        mIsContractCurrencyChanged = false;
        mIsDigitsChanged = false;
        mIsPointSizeChanged = false;
        mIsInstrumentTypeChanged = false;
        mIsTradingStatusChanged = false;
        mIsContractMultiplierChanged = false;
        mIsSellInterestChanged = false;
        mIsBuyInterestChanged = false;
        mIsSubscriptionStatusChanged = false;
        mIsBaseUnitSizeChanged = false;
        mIsDividendSellChanged = false;
        mIsDividendBuyChanged = false;
        mIsBidAdjustmentChanged = false;
        mIsAskAdjustmentChanged = false;
        mIsMinQuantityChanged = false;
        mIsMaxQuantityChanged = false;
        mIsSortOrderChanged = false;
        mIsPriceStreamIdChanged = false;
        mIsConditionDistStopChanged = false;
        mIsConditionDistLimitChanged = false;
        mIsConditionDistEntryStopChanged = false;
        mIsConditionDistEntryLimitChanged = false;

    }

    /**
     * Returns the stored baseline, not the instrument passed to mergeToInstrument.
     */
    public Instrument getInstrument()
    {
        return instrument;
    }

    /**
     * Each isXxxChanged getter returns the flag from the latest mergeToInstrument call, or false
     * before any call.
     */
    public boolean isOfferIdChanged()
    {
        return mIsOfferIdChanged;
    }

    public boolean isSymbolChanged()
    {
        return mIsSymbolChanged;
    }

    public boolean isContractCurrencyChanged()
    {
        return mIsContractCurrencyChanged;
    }

    public boolean isDigitsChanged()
    {
        return mIsDigitsChanged;
    }

    public boolean isPointSizeChanged()
    {
        return mIsPointSizeChanged;
    }

    public boolean isInstrumentTypeChanged()
    {
        return mIsInstrumentTypeChanged;
    }

    public boolean isTradingStatusChanged()
    {
        return mIsTradingStatusChanged;
    }

    public boolean isContractMultiplierChanged()
    {
        return mIsContractMultiplierChanged;
    }

    public boolean isSellInterestChanged()
    {
        return mIsSellInterestChanged;
    }

    public boolean isBuyInterestChanged()
    {
        return mIsBuyInterestChanged;
    }

    public boolean isSubscriptionStatusChanged()
    {
        return mIsSubscriptionStatusChanged;
    }

    public boolean isBaseUnitSizeChanged()
    {
        return mIsBaseUnitSizeChanged;
    }

    public boolean isAskAdjustmentChanged()
    {
        return mIsAskAdjustmentChanged;
    }

    public boolean isBidAdjustmentChanged()
    {
        return mIsBidAdjustmentChanged;
    }

    public boolean isDividendBuyChanged()
    {
        return mIsDividendBuyChanged;
    }

    public boolean isDividendSellChanged()
    {
        return mIsDividendSellChanged;
    }

    public boolean isMinQuantityChanged()
    {
        return mIsMinQuantityChanged;
    }

    public boolean isMaxQuantityChanged()
    {
        return mIsMaxQuantityChanged;
    }

    public boolean isSortOrderChanged()
    {
        return mIsSortOrderChanged;
    }

    public boolean isPriceStreamIdChanged()
    {
        return mIsPriceStreamIdChanged;
    }


    public boolean isConditionDistStopChanged()
    {
        return mIsConditionDistStopChanged;
    }

    public boolean isConditionDistLimitChanged()
    {
        return mIsConditionDistLimitChanged;
    }

    public boolean isConditionDistEntryStopChanged()
    {
        return mIsConditionDistEntryStopChanged;
    }

    public boolean isConditionDistEntryLimitChanged()
    {
        return mIsConditionDistEntryLimitChanged;
    }

    /**
     * Method compares the stored @instrument fields with the given @Instrument fields.
     * If fields differ, flag "{FIELD_NAME}Changed" is set to TRUE. */
    public void mergeToInstrument(Instrument updateInstument)
    {
        // String fields are compared only when the stored value is non-null. Stored null with an
        // update of "A" gives false, while stored "A" with an update of null gives true, since
        // equals(null) is false. A null stored instrument throws a NullPointerException here.
        mIsOfferIdChanged = instrument.getOfferId() != null && !instrument.getOfferId().equals(updateInstument.getOfferId());
        mIsSymbolChanged =  instrument.getSymbol() != null && !instrument.getSymbol().equals(updateInstument.getSymbol());
        mIsContractCurrencyChanged = instrument.getContractCurrency() != null && !instrument.getContractCurrency().equals(updateInstument.getContractCurrency());
        // Numeric fields use ==, so any difference counts. A null updateInstument throws here at
        // the latest, because this getter call is never skipped.
        mIsDigitsChanged = !(instrument.getDigits() == updateInstument.getDigits());
        // Doubles compare exactly: 0.0 and -0.0 count as equal, NaN on both sides counts as
        // changed, and values that differ only by rounding error also count as changed.
        mIsPointSizeChanged = !(instrument.getPointSize() == updateInstument.getPointSize());
        mIsInstrumentTypeChanged = !(instrument.getInstrumentType() == updateInstument.getInstrumentType());
        // Trading status follows the same null rule, so a baseline whose status was never set
        // never reports it as changed; subscription status works the same way.
        mIsTradingStatusChanged = instrument.getTradingStatus() != null && !instrument.getTradingStatus().equals(updateInstument.getTradingStatus());
        mIsContractMultiplierChanged = !(instrument.getContractMultiplier() == updateInstument.getContractMultiplier());
        mIsSellInterestChanged = !(instrument.getSellInterest() == updateInstument.getSellInterest());
        mIsBuyInterestChanged = !(instrument.getBuyInterest() == updateInstument.getBuyInterest());
        mIsSubscriptionStatusChanged = instrument.getSubscriptionStatus() != null && !instrument.getSubscriptionStatus().equals(updateInstument.getSubscriptionStatus());
        // Only the dividend amounts are compared; a change in hasDividendBuy or hasDividendSell
        // alone leaves both flags false.
        mIsDividendBuyChanged =  !(instrument.getDividendBuy() == updateInstument.getDividendBuy());
        mIsDividendSellChanged = !(instrument.getDividendSell() == updateInstument.getDividendSell());
        mIsBaseUnitSizeChanged = !(instrument.getBaseUnitSize() == updateInstument.getBaseUnitSize());
        mIsMinQuantityChanged = !(instrument.getMinQuantity() == updateInstument.getMinQuantity());
        mIsMaxQuantityChanged = !(instrument.getMaxQuantity() == updateInstument.getMaxQuantity());
        mIsSortOrderChanged =  !(instrument.getSortOrder() == updateInstument.getSortOrder());
        // Same null rule as the other strings, but the Instrument constructor starts this field
        // non-null, unlike the other string fields, so a freshly built baseline still has it
        // compared.
        mIsPriceStreamIdChanged =  instrument.getPriceStreamId() != null && !instrument.getPriceStreamId().equals(updateInstument.getPriceStreamId());
        mIsConditionDistStopChanged = !(instrument.getConditionDistStop() == updateInstument.getConditionDistStop());
        mIsConditionDistLimitChanged = !(instrument.getConditionDistLimit() == updateInstument.getConditionDistLimit());
        mIsConditionDistEntryStopChanged = !(instrument.getConditionDistEntryStop() == updateInstument.getConditionDistEntryStop());
        mIsConditionDistEntryLimitChanged = !(instrument.getConditionDistEntryLimit() == updateInstument.getConditionDistEntryLimit());
        // Each assignment reads only the two instruments and writes its own flag, so the order of
        // these comparisons does not affect any result.
        mIsAskAdjustmentChanged = !(instrument.getAskAdjustment() == updateInstument.getAskAdjustment());
        mIsBidAdjustmentChanged = !(instrument.getBidAdjustment() == updateInstument.getBidAdjustment());

    }
}
