package com.pridaria.api.entity.instrument;

import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.luaxstdlib.variantCast;

/**
 * Data transfer object (DTO).
 * Class is containing data for the instrument. */
public class Instrument
{
    /**
     * Type codes. A new Instrument has type 0, which matches none of them.
     */
    public static final int TYPE_FOREX = 1;
    public static final int TYPE_INDICES = 2;
    public static final int TYPE_COMMODITY = 3;
    public static final int TYPE_TREASURY = 4;
    public static final int TYPE_BULLION = 5;
    public static final int TYPE_SHARES = 6;
    public static final int TYPE_FXINDEX = 7;
    public static final int TYPE_CFD_SHARES = 8;
    public static final int TYPE_CRYPTOCURRENCY = 9;
	
	//dividend_sell value indicates if the instrument has Dividend Sell value
    protected boolean hasDividendSellField;
    //dividend_sell value
    protected double dividendSell;

    //dividend_buy value indicates if the instrument has Dividend Buy value
    protected boolean hasDividendBuyField;
    // dividend_buy value
    protected double dividendBuy;

    //offer_id value
    protected String offerId;
    //symbol value
    protected String symbol;
    //contract_currency value
    protected String contractCurrency;
    //digits value
    protected int digits; 
    //point_size value
    protected double pointSize;
    //instrument_type value
    protected int instrumentType; 
    //trading_status value
    protected String tradingStatus;
    //contract_multiplier value
    protected double contractMultiplier;
    //buy_interest value
    protected double buyInterest;
    //sell_interest value
    protected double sellInterest;
    //subscription_status value
    protected String subscriptionStatus;

    //base_unit_size value
    protected int baseUnitSize;

    //min quantity value
    protected int minQuantity;
    //max quantity value
    protected int maxQuantity;

    // sort order value
    protected int sortOrder;
    // price stream id
    protected String priceStreamId;

    //dist_stop value
    protected double conditionDistStop;
    //dist_limit value
    protected double conditionDistLimit;
    //dist_entry_stop value
    protected double conditionDistEntryStop;
    //dist_entry_limit value
    protected double conditionDistEntryLimit;

    //ask_adjustment value
    protected double askAdjustment;
    //bid_adjustment value
    protected double bidAdjustment;
	
    // cached fractional pip size (returned by getFractionalPipSize)
    protected double fractionalPipSize;
    // whether cache is initialized
    protected boolean isFractionalPipSizeSet;

    /**
     * All string fields start as null except priceStreamId, which starts as "". InstrumentUpdate
     * skips the change check for a null stored string, so priceStreamId is compared even when it
     * was never set.
     */
    public Instrument()
    {
        hasDividendSellField = false;
        dividendSell = 0;
        hasDividendBuyField = false;
        dividendBuy = 0;
        offerId = null;
        symbol = null;
        contractCurrency = null;
        digits = 0;
        pointSize = 0;
        instrumentType = 0;
        tradingStatus = null;
        contractMultiplier = 0;
        buyInterest = 0;
        sellInterest = 0;
        subscriptionStatus = null;
        baseUnitSize = 0;
        minQuantity = 0;
        maxQuantity = 0;
        sortOrder = 0;
        priceStreamId = "";
        conditionDistStop = 0;
        conditionDistLimit = 0;
        conditionDistEntryStop = 0;
        conditionDistEntryLimit = 0;
        askAdjustment = 0;
        bidAdjustment = 0;

        // The cache starts unset, so the first getFractionalPipSize call with a positive point
        // size computes the value.
        isFractionalPipSizeSet = false;
        fractionalPipSize = 0;
    }

    /**
     * Gets offer id */
    public String getOfferId()
    {
        return offerId;
    }

    /**
     * Gets symbol */
    public String getSymbol()
    {
        return symbol;
    }

    public String getContractCurrency()
    {
        return contractCurrency;
    }

    /**
     * Returns the number of digits after the decimal separator */
    public int getDigits()
    {
        return digits;
    }

    /**
     * Returns point size */
    public double getPointSize()
    {
        return pointSize;
    }

    /**
     * Returns instrument type, one of the TYPE_ constants */
    public int getInstrumentType()
    {
        return instrumentType;
    }

    public String getTradingStatus()
    {
        return tradingStatus;
    }

    public double getContractMultiplier()
    {
        return contractMultiplier;
    }

    /**
     * Returns sell interest value */
    public double getSellInterest()
    {
        return sellInterest;
    }

    /**
     * Returns buy interest value */
    public double getBuyInterest()
    {
        return buyInterest;
    }

    /**
     * Returns subscription status */
    public String getSubscriptionStatus()
    {
        return subscriptionStatus;
    }

    //dividend_buy value indicates if the instrument has Dividend Buy value
    public boolean hasDividendBuy()
    {
        // Check this before getDividendBuy. The value defaults to 0, so 0 alone cannot tell a
        // missing dividend from a zero one.
        return hasDividendBuyField;
    }

    // dividend_buy value
    public double getDividendBuy()
    {
        return dividendBuy;
    }

    //dividend_sell value indicates if the instrument has Dividend Sell value
    public boolean hasDividendSell()
    {
        // Check this before getDividendSell. The value defaults to 0, so 0 alone cannot tell a
        // missing dividend from a zero one.
        return hasDividendSellField;
    }

    //dividend_sell value
    public double getDividendSell()
    {
        return dividendSell;
    }

    //base_unit_size value
    public int getBaseUnitSize()
    {
        return baseUnitSize;
    }

    // trading constraints: minimum allowed quantity
    public int getMinQuantity()
    {
        return minQuantity;
    }

    // trading constraints: maximum allowed quantity
    public int getMaxQuantity()
    {
        return maxQuantity;
    }

    // sort order value which recommended for sorting
    public int getSortOrder()
    {
        return sortOrder;
    }

    /**
     * Defaults to "", not null, unlike the other string fields.
     */
    public String getPriceStreamId()
    {
        return priceStreamId;
    }

    // dist_stop value
    public double getConditionDistStop()
    {
        return conditionDistStop;
    }

    //dist_limit value
    public double getConditionDistLimit()
    {
        return conditionDistLimit;
    }

    // dist_entry_stop value
    public double getConditionDistEntryStop()
    {
        return conditionDistEntryStop;
    }

    // dist_entry_limit value
    public double getConditionDistEntryLimit()
    {
        return conditionDistEntryLimit;
    }

    public double getAskAdjustment()
    {
        return askAdjustment;
    }

    public double getBidAdjustment()
    {
        return bidAdjustment;
    }

    /**
     * Returns fractional pip size, calculated from digits and point_size and cached.
     * While point_size is not positive, the current (uncached) value is returned. */
    public double getFractionalPipSize()
    {
        // Once cached, the value is kept even if digits or pointSize change later. A zero,
        // negative or NaN point size skips caching and returns the current field, which is 0
        // unless it was set through InstrumentBuilder.
        if (!isFractionalPipSizeSet)
        {
           // CALCULATE AND CACHE THE PIP SIZE
            if (pointSize > 0)
            {
                // Example: pointSize 0.0001 gives |log10| + 0.5 = 4.5. That is converted to an int
                // and subtracted from digits.
                fractionalPipSize = digits - variantCast.fromReal(Double.valueOf(stdlib.abs(stdlib.log10(pointSize)) + 0.5)).asInt();
                isFractionalPipSizeSet = true;
            }
        }
        return fractionalPipSize;
    }
}
