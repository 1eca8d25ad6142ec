/*
 * A read-only view of one closed trade held in native memory. Each public getter passes the
 * pointer from getNativePointer() to a matching static native accessor and returns the result
 * unchanged, except the two time getters, which turn a native double into a Calendar. Nothing is
 * cached, so every call reads the native row again. O2GClosedTradesTableResponseReader.getRow
 * creates instances, as does O2GGenericTableResponseReader.castToRow with the owner flag, and
 * O2GClosedTradeTableRow adds columns that only table rows carry.
 */
package com.velvotra;

import java.util.Calendar;

public class O2GClosedTradeRow extends O2GRow {
    /**
     * O2GClosedTradesTableResponseReader.getRow uses this constructor, and so does the subclass
     * for rows found through O2GClosedTradesTable. Only the handle is passed on to O2GRow.
     */
    O2GClosedTradeRow(long handle) {
        super(handle);
    }

    /**
     * O2GGenericTableResponseReader.castToRow calls this with owner set to true. The flag is
     * handed to O2GRow unchanged.
     */
    O2GClosedTradeRow(long handle, boolean owner) {
        super(handle, owner);
    }

    /**
     * The native accessors are static and take the row pointer as an argument, so they keep no
     * reference to this Java object.
     */
    private static native String getAccountIDNative(long handle);

    private static native String getAccountKindNative(long handle);

    private static native String getAccountNameNative(long handle);

    private static native int getAmountNative(long handle);

    private static native String getBuySellNative(long handle);

    private static native String getCloseOrderIDNative(long handle);

    private static native String getCloseOrderPartiesNative(long handle);

    private static native String getCloseOrderReqIDNative(long handle);

    private static native String getCloseOrderRequestTXTNative(long handle);

    private static native String getCloseQuoteIDNative(long handle);

    private static native double getCloseRateNative(long handle);

    private static native double getCloseTimeNative(long handle);

    private static native double getCommissionNative(long handle);

    private static native double getDividendsNative(long handle);

    private static native double getGrossPLNative(long handle);

    private static native String getOfferIDNative(long handle);

    private static native String getOpenOrderIDNative(long handle);

    private static native String getOpenOrderPartiesNative(long handle);

    private static native String getOpenOrderReqIDNative(long handle);

    private static native String getOpenOrderRequestTXTNative(long handle);

    private static native String getOpenQuoteIDNative(long handle);

    private static native double getOpenRateNative(long handle);

    private static native double getOpenTimeNative(long handle);

    private static native double getRolloverInterestNative(long handle);

    private static native String getTradeIDNative(long handle);

    private static native String getTradeIDOriginNative(long handle);

    private static native String getTradeIDRemainNative(long handle);

    private static native String getValueDateNative(long handle);

    public String getAccountID() {
        return getAccountIDNative(getNativePointer());
    }

    public String getAccountKind() {
        return getAccountKindNative(getNativePointer());
    }

    public String getAccountName() {
        return getAccountNameNative(getNativePointer());
    }

    /**
     * The amount comes back as an int, while the rate and P/L getters return double.
     */
    public int getAmount() {
        return getAmountNative(getNativePointer());
    }

    public String getBuySell() {
        return getBuySellNative(getNativePointer());
    }

    public String getCloseOrderID() {
        return getCloseOrderIDNative(getNativePointer());
    }

    public String getCloseOrderParties() {
        return getCloseOrderPartiesNative(getNativePointer());
    }

    public String getCloseOrderReqID() {
        return getCloseOrderReqIDNative(getNativePointer());
    }

    public String getCloseOrderRequestTXT() {
        return getCloseOrderRequestTXTNative(getNativePointer());
    }

    public String getCloseQuoteID() {
        return getCloseQuoteIDNative(getNativePointer());
    }

    public double getCloseRate() {
        return getCloseRateNative(getNativePointer());
    }

    /**
     * The native close time arrives as a double and is converted by Utils.oleDateToCalendar on
     * every call. getOpenTime takes the same path for the open time.
     */
    public Calendar getCloseTime() {
        return Utils.oleDateToCalendar(getCloseTimeNative(getNativePointer()));
    }

    public double getCommission() {
        return getCommissionNative(getNativePointer());
    }

    public double getDividends() {
        return getDividendsNative(getNativePointer());
    }

    /**
     * Gross P/L is the only profit figure on this base type. Net P/L and plain P/L exist only on
     * O2GClosedTradeTableRow.
     */
    public double getGrossPL() {
        return getGrossPLNative(getNativePointer());
    }

    public String getOfferID() {
        return getOfferIDNative(getNativePointer());
    }

    public String getOpenOrderID() {
        return getOpenOrderIDNative(getNativePointer());
    }

    public String getOpenOrderParties() {
        return getOpenOrderPartiesNative(getNativePointer());
    }

    public String getOpenOrderReqID() {
        return getOpenOrderReqIDNative(getNativePointer());
    }

    public String getOpenOrderRequestTXT() {
        return getOpenOrderRequestTXTNative(getNativePointer());
    }

    public String getOpenQuoteID() {
        return getOpenQuoteIDNative(getNativePointer());
    }

    public double getOpenRate() {
        return getOpenRateNative(getNativePointer());
    }

    public Calendar getOpenTime() {
        return Utils.oleDateToCalendar(getOpenTimeNative(getNativePointer()));
    }

    public double getRolloverInterest() {
        return getRolloverInterestNative(getNativePointer());
    }

    public String getTradeID() {
        return getTradeIDNative(getNativePointer());
    }

    public String getTradeIDOrigin() {
        return getTradeIDOriginNative(getNativePointer());
    }

    public String getTradeIDRemain() {
        return getTradeIDRemainNative(getNativePointer());
    }

    /**
     * The value date is returned as the native string. It is not converted to a Calendar the way
     * the open and close times are.
     */
    public String getValueDate() {
        return getValueDateNative(getNativePointer());
    }

}
