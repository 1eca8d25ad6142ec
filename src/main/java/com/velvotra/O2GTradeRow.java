package com.velvotra;

import java.util.Calendar;

/**
 * Trade row object
 */
public class O2GTradeRow extends O2GRow {
    /**
     * Every getter reads through the native pointer on each call. Nothing is cached on the Java
     * side, so the values follow the native row.
     */
    O2GTradeRow(long pointer) {
        super(pointer);
    }

    O2GTradeRow(long pointer, boolean isImpl) {
        super(pointer, isImpl);
    }

    /**
     * The natives are static and take the row pointer explicitly, as in the other row classes.
     */
    private static native String getAccountIDNative(long pointer);

    private static native String getAccountKindNative(long pointer);

    private static native String getAccountNameNative(long pointer);

    /**
     * The amount is an int, unlike the rate and money fields, which are doubles.
     */
    private static native int getAmountNative(long pointer);

    private static native String getBuySellNative(long pointer);

    private static native double getCommissionNative(long pointer);

    private static native double getDividendsNative(long pointer);

    private static native String getOfferIDNative(long pointer);

    private static native String getOpenOrderIDNative(long pointer);

    private static native String getOpenOrderReqIDNative(long pointer);

    private static native String getOpenOrderRequestTXTNative(long pointer);

    private static native String getOpenQuoteIDNative(long pointer);

    private static native double getOpenRateNative(long pointer);

    /**
     * The open time comes back as an OLE date double. getOpenTime converts it.
     */
    private static native double getOpenTimeNative(long pointer);

    private static native String getPartiesNative(long pointer);

    private static native double getRolloverInterestNative(long pointer);

    private static native String getTradeIDNative(long pointer);

    private static native String getTradeIDOriginNative(long pointer);

    private static native String getValueDateNative(long pointer);

    /**
     * Gets account ID
     * @return Account ID
     */
    public String getAccountID() {
        return getAccountIDNative(getNativePointer());
    }

    /**
     * Gets account kind
     * @return Account kind
     */
    public String getAccountKind() {
        return getAccountKindNative(getNativePointer());
    }

    /**
     * Gets account Name
     * @return Account Name
     */
    public String getAccountName() {
        return getAccountNameNative(getNativePointer());
    }

    /**
     * Gets OpenAmount
     * @return OpenAmount
     */
    public int getAmount() {
        return getAmountNative(getNativePointer());
    }

    /**
     * Gets Open BuySell type
     * @return BS
     */
    public String getBuySell() {
        // The buy/sell side is returned as the native string, not as an enum.
        return getBuySellNative(getNativePointer());
    }

    /**
     * Gets the commission of the trade
     * @return Open commission of the trade
     */
    public double getCommission() {
        return getCommissionNative(getNativePointer());
    }

    /**
     * Gets OpenDividends
     * @return OpenDividends
     */
    public double getDividends() {
        return getDividendsNative(getNativePointer());
    }

    /**
     * Gets Open Offer ID
     * @return Open Offer ID
     */
    public String getOfferID() {
        return getOfferIDNative(getNativePointer());
    }

    /**
     * Gets Order ID
     * @return Order ID
     */
    public String getOpenOrderID() {
        return getOpenOrderIDNative(getNativePointer());
    }

    /**
     * Gets OrderReqID
     * @return OrderReqID
     */
    public String getOpenOrderReqID() {
        return getOpenOrderReqIDNative(getNativePointer());
    }

    /**
     * Gets Open Order request text
     * @return Open Order request text
     */
    public String getOpenOrderRequestTXT() {
        return getOpenOrderRequestTXTNative(getNativePointer());
    }

    /**
     * Gets OpenQuote ID of the trade
     * @return Open OpenQuote ID of the trade
     */
    public String getOpenQuoteID() {
        return getOpenQuoteIDNative(getNativePointer());
    }

    /**
     * Gets OpenRate of the trade
     * @return Open OpenRate of the trade
     */
    public double getOpenRate() {
        return getOpenRateNative(getNativePointer());
    }

    /**
     * Gets OpenTime of the trade
     * @return Open OpenTime of the trade
     */
    public Calendar getOpenTime() {
        // The conversion goes through Utils.oleDateToCalendar, like the other date fields in this
        // package.
        return Utils.oleDateToCalendar(getOpenTimeNative(getNativePointer()));
    }

    /**
     * Gets trade Parties
     * @return trade Parties
     */
    public String getParties() {
        return getPartiesNative(getNativePointer());
    }

    /**
     * Gets current position rollover interest
     * @return Rollover interest
     */
    public double getRolloverInterest() {
        return getRolloverInterestNative(getNativePointer());
    }

    /**
     * Gets open Trade ID of the trade
     * @return Open Trade ID of the trade
     */
    public String getTradeID() {
        return getTradeIDNative(getNativePointer());
    }

    /**
     * Gets open TradeIDOrigin of the trade
     * @return open TradeIDOrigin
     */
    public String getTradeIDOrigin() {
        return getTradeIDOriginNative(getNativePointer());
    }

    /**
     * Gets ValueDate of the trade
     * @return Open Value date of the trade
     */
    public String getValueDate() {
        // The value date is returned as a string, not converted to a Calendar.
        return getValueDateNative(getNativePointer());
    }
}
