package com.velvotra;

/**
 * Object that is produced by {@link O2GTradesTable}
 */
public class O2GTradeTableRow extends O2GTradeRow {
    /**
     * This class adds the columns that only the trades table row offers. It shares the same
     * pointer handling as O2GTradeRow, and each getter reads native data on every call.
     */
    O2GTradeTableRow(long pointer) {
        super(pointer);
    }

    O2GTradeTableRow(long pointer, boolean isImpl) {
        super(pointer, isImpl);
    }

    /**
     * These natives are separate from the parent's. They take the same row pointer returned by
     * getNativePointer().
     */
    private static native double getCloseNative(long pointer);

    private static native double getCloseCommissionNative(long pointer);

    private static native double getGrossPLNative(long pointer);

    private static native String getInstrumentNative(long pointer);

    private static native double getLimitNative(long pointer);

    private static native String getLimitOrderIDNative(long pointer);

    private static native double getPLNative(long pointer);

    private static native double getStopNative(long pointer);

    private static native String getStopOrderIDNative(long pointer);

    private static native double getTrailRateNative(long pointer);

    private static native double getTrailStepNative(long pointer);

    private static native double getUsedMarginNative(long pointer);

    /**
     * Gets close price
     * @return close price
     */
    public double getClose() {
        // The numeric columns are returned as raw doubles, without conversion or rounding.
        return getCloseNative(getNativePointer());
    }

    /**
     * Gets the commission of the trade.
     * @return Close commission of the trade
     */
    public double getCloseCommission() {
        return getCloseCommissionNative(getNativePointer());
    }

    /**
     * Gets Gross Profit/Loss
     * @return Gross Profit/Loss
     */
    public double getGrossPL() {
        return getGrossPLNative(getNativePointer());
    }

    /**
     * Gets trade instrument
     * @return Trade Instrument
     */
    public String getInstrument() {
        return getInstrumentNative(getNativePointer());
    }

    /**
     * Gets Limit
     * @return Limit
     */
    public double getLimit() {
        // Limit and stop are returned as the native values, with no check here for whether an
        // order is attached.
        return getLimitNative(getNativePointer());
    }

    /**
     * Gets Limit order id
     * @return Limit order id
     */
    public String getLimitOrderID() {
        // The linked order IDs are returned as native strings. They can be compared with order
        // rows by ID.
        return getLimitOrderIDNative(getNativePointer());
    }

    /**
     * Gets Profit/Loss from current position
     * @return Profit/Loss
     */
    public double getPL() {
        return getPLNative(getNativePointer());
    }

    /**
     * Gets Stop
     * @return Stop
     */
    public double getStop() {
        return getStopNative(getNativePointer());
    }

    /**
     * Gets Stop order id
     * @return Stop order id
     */
    public String getStopOrderID() {
        return getStopOrderIDNative(getNativePointer());
    }

    /**
     * Gets TrailRate
     * @return TrailRate
     */
    public double getTrailRate() {
        return getTrailRateNative(getNativePointer());
    }

    /**
     * Gets TrailStep
     * @return TrailStep
     */
    public double getTrailStep() {
        return getTrailStepNative(getNativePointer());
    }

    /**
     * Gets used margin by open positions
     * @return Used margin by open positions
     */
    public double getUsedMargin() {
        return getUsedMarginNative(getNativePointer());
    }
}
