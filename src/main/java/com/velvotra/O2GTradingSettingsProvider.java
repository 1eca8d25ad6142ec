package com.velvotra;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Interface of manager that provides useful properties that are necessary for trading.
 */
public class O2GTradingSettingsProvider extends AO2GObject {
    O2GTradingSettingsProvider (long pointer) {
        super(pointer);
    }

    /**
     * Account-based natives take the account row's native pointer. A null account throws
     * NullPointerException before the native call.
     */
    private static native int getBaseUnitSizeNative(long pointer, String instrument, long account);

    private static native int getCondDistEntryLimitNative(long pointer, String instrument);

    private static native int getCondDistEntryStopNative(long pointer, String instrument);

    private static native int getCondDistLimitForTradeNative(long pointer, String instrument);

    private static native int getCondDistStopForTradeNative(long pointer, String instrument);

    private static native double getMMRNative(long pointer, String instrument, long account);

    /**
     * This native fills three out-parameters and returns a success flag. Unlike the others, it has
     * no Native suffix.
     */
    private static native boolean getMargins(long pointer, String instrument, long account, AtomicReference<Double> maintenance, AtomicReference<Double> hedged, AtomicReference<Double> netted);

    private static native int getMarketStatusNative(long pointer, String instrument);

    private static native int getMaxQuantityNative(long pointer, String instrument, long account);

    /**
     * The trailing step limits take no instrument or account. They apply to the whole provider.
     */
    private static native int getMaxTrailingStepNative(long pointer);

    private static native int getMinQuantityNative(long pointer, String instrument, long account);

    private static native int getMinTrailingStepNative(long pointer);

    private static native long getProgressiveMarginLevelsNative(long pointer, String instrument, long account);

    private static native int getShowMRNative(long pointer);

    private static native boolean isProgressiveMarginNative(long pointer, String instrument, long account);

    /**
     * The tier check takes only an account, with no instrument.
     */
    private static native boolean isTier3Native(long pointer, long account);

    /**
     * Gets baseUnitSize of account for the instrument
     *
     * @param instrument Instrument to process
     * @param account Account to process
     * @return Found baseUnitSize
     */
    public int getBaseUnitSize(String instrument, O2GAccountRow account) {
        // The instrument string is passed as given. The account is passed as a pointer, not as its
        // ID.
        return getBaseUnitSizeNative(getNativePointer(), instrument, account.getNativePointer());
    }

    /**
     * Gets ContingentDistribution EntryLimit
     *
     * @param accountID AccountID to process
     * @return Found EntryLimit distribution
     */
    public int getCondDistEntryLimit(String accountID) {
        return getCondDistEntryLimitNative(getNativePointer(), accountID);
    }

    /**
     * Gets ContingentDistribution EntrySTOP
     *
     * @param accountID AccountID to process
     * @return Found EntryStop distribution
     */
    public int getCondDistEntryStop(String accountID) {
        return getCondDistEntryStopNative(getNativePointer(), accountID);
    }

    /**
     * Gets ContingentDistribution LimitForTrade
     *
     * @param accountID AccountID to process
     * @return Found LimitForTrade distribution
     */
    public int getCondDistLimitForTrade(String accountID) {
        return getCondDistLimitForTradeNative(getNativePointer(), accountID);
    }

    /**
     * Gets ContingentDistribution StopForTrade
     *
     * @param accountID AccountID to process
     * @return Found StopForTrade distribution
     */
    public int getCondDistStopForTrade(String accountID) {
        return getCondDistStopForTradeNative(getNativePointer(), accountID);
    }

    /**
     * Gets Maintenance Margin Requirement (MMR) of account for the instrument
     *
     * @param instrument Instrument to process
     * @param account Account to process
     * @return Found MMR
     */
    public double getMMR(String instrument, O2GAccountRow account) {
        return getMMRNative(getNativePointer(), instrument, account.getNativePointer());
    }

    /**
     * Gets Maintenance, Hedged and Netted margins by instrument and account.
     *
     * @param instrument Instrument to process
     * @param account Account to process
     * @return [O2GMargin] Margins
     */
    public O2GMargin getMargins(String instrument, O2GAccountRow account) {
        AtomicReference<Double> maintenance = new AtomicReference<Double>();
        AtomicReference<Double> hedged = new AtomicReference<Double>();
        AtomicReference<Double> netted = new AtomicReference<Double>();

        // The success flag is handed to O2GMargin together with the three values. The values are
        // read whatever the flag says.
        boolean result = getMargins(getNativePointer(), instrument, account.getNativePointer(), maintenance, hedged, netted);
        return new O2GMargin(result, maintenance.get(), hedged.get(), netted.get());
    }

    /**
     * Gets market status for the instrument
     *
     * @param instrument Instrument to process
     * @return Market status for the instrument
     */
    public O2GMarketStatus getMarketStatus(String instrument) {
        // The native status code is mapped through O2GMarketStatus.find.
        return O2GMarketStatus.find(getMarketStatusNative(getNativePointer(), instrument));
    }

    /**
     * Gets maxQuantity of account for the instrument
     *
     * @param instrument Instrument to process
     * @param account Account to process
     * @return Found maxQuantity
     */
    public int getMaxQuantity(String instrument, O2GAccountRow account) {
        return getMaxQuantityNative(getNativePointer(), instrument, account.getNativePointer());
    }

    /**
     * Gets max trailing step
     *
     * @return Found MaxTrailingStep
     */
    public int getMaxTrailingStep() {
        return getMaxTrailingStepNative(getNativePointer());
    }

    /**
     * Gets minQuantity of account for the instrument
     *
     * @param instrument Instrument to process
     * @param account Account to process
     * @return Found minQuantity
     */
    public int getMinQuantity(String instrument, O2GAccountRow account) {
        return getMinQuantityNative(getNativePointer(), instrument, account.getNativePointer());
    }

    /**
     * Gets min trailing step
     *
     * @return Found MinTrailingStep
     */
    public int getMinTrailingStep() {
        return getMinTrailingStepNative(getNativePointer());
    }

    /**
     * Gets progressive margin levels by instrument and account.
     * The method returns null if no levels are available.
     *
     * @param instrument Instrument to process
     * @param account Account to process
     * @return [O2GProgressiveMarginLevels] Progressive Margin levels that are used to calculate margin levels
     */
    public O2GProgressiveMarginLevels getProgressiveMarginLevels(String instrument, O2GAccountRow account) {
        // A zero pointer means no levels are available, and it is returned as null.
        long levels = getProgressiveMarginLevelsNative(getNativePointer(), instrument, account.getNativePointer());
        return levels == 0 ? null : new O2GProgressiveMarginLevels(levels);
    }

    /**
     * Gets ShowMR
     */
    public O2GShowMR getShowMR() {
        // The native code is mapped through O2GShowMR.find.
        return O2GShowMR.find(getShowMRNative(getNativePointer()));
    }

    /**
     * Specifies if progressive margin is used.
     *
     * @param instrument Instrument to process
     * @param account Account to process
     * @return Specifies if progressive margin is used
     */
    public boolean isProgressiveMargin(String instrument, O2GAccountRow account) {
        return isProgressiveMarginNative(getNativePointer(), instrument, account.getNativePointer());
    }

    /**
     * Gets IsTier3
     *
     * @param account Account to process
     * @return Whether the account is tier 3
     */
    public boolean isTier3(O2GAccountRow account) {
        return isTier3Native(getNativePointer(), account.getNativePointer());
    }
}
