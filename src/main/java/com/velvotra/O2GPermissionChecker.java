/*
 * Answers, for a given account or for the session as a whole, whether individual trading
 * operations are allowed: creating, changing and deleting each order kind, managing contingency
 * groups, working with quotes, using dynamic or fluctuating trailing, and changing an offer
 * subscription. Every public method forwards the native pointer and its string argument, if any,
 * to a matching static native method and converts the returned integer with
 * O2GPermissionStatus.find. An integer that the enum does not define comes back as null, so
 * callers must check for null before switching on the result.
 */
package com.velvotra;

public class O2GPermissionChecker extends AO2GObject
{
    O2GPermissionChecker(long nativePointer)
    {
        super(nativePointer);
    }

    /**
     * Each native method returns a raw integer status code; the account-scoped ones receive the
     * account ID unchanged, with no null or empty check on the Java side.
     */
    private static native int canCreateOCONative(long nativePointer, String accountID);
    private static native int canCreateOTONative(long nativePointer, String accountID);
    private static native int canCreateMarketOpenOrderNative(long nativePointer, String accountID);
    private static native int canCreateStopLimitOrderNative(long nativePointer, String accountID);
    private static native int canCreateEntryOrderNative(long nativePointer, String accountID);
    private static native int canCreateNetCloseOrderNative(long nativePointer, String accountID);
    private static native int canCreateMarketCloseOrderNative(long nativePointer, String accountID);
    private static native int canCreateNetStopLimitOrderNative(long nativePointer, String accountID);
    private static native int canChangeMarketOpenOrderNative(long nativePointer, String accountID);
    private static native int canChangeStopLimitOrderNative(long nativePointer, String accountID);
    private static native int canChangeEntryOrderNative(long nativePointer, String accountID);
    private static native int canChangeMarketCloseOrderNative(long nativePointer, String accountID);
    private static native int canDeleteMarketOpenOrderNative(long nativePointer, String accountID);
    private static native int canChangeNetCloseOrderNative(long nativePointer, String accountID);
    private static native int canDeleteStopLimitOrderNative(long nativePointer, String accountID);
    private static native int canDeleteEntryOrderNative(long nativePointer, String accountID);
    private static native int canChangeNetStopLimitOrderNative(long nativePointer, String accountID);
    private static native int canDeleteNetCloseOrderNative(long nativePointer, String accountID);
    private static native int canDeleteMarketCloseOrderNative(long nativePointer, String accountID);
    private static native int canDeleteNetStopLimitOrderNative(long nativePointer, String accountID);
    private static native int canJoinToNewContingencyGroupNative(long nativePointer, String accountID);
    private static native int canRemoveFromContingencyGroupNative(long nativePointer, String accountID);
    private static native int canJoinToExistingContingencyGroupNative(long nativePointer, String accountID);
    private static native int canRequestQuoteNative(long nativePointer, String accountID);
    private static native int canAcceptQuoteNative(long nativePointer, String accountID);
    private static native int canDeleteQuoteNative(long nativePointer, String accountID);
    /**
     * The trailing queries take only the native pointer, so their answer is not tied to any
     * account.
     */
    private static native int canUseDynamicTrailingForLimitNative(long nativePointer);
    private static native int canUseDynamicTrailingForStopNative(long nativePointer);
    private static native int canUseDynamicTrailingForEntryLimitNative(long nativePointer);
    private static native int canUseDynamicTrailingForEntryStopNative(long nativePointer);
    private static native int canUseFluctuateTrailingForLimitNative(long nativePointer);
    private static native int canUseFluctuateTrailingForStopNative(long nativePointer);
    private static native int canUseFluctuateTrailingForEntryLimitNative(long nativePointer);
    private static native int canUseFluctuateTrailingForEntryStopNative(long nativePointer);
    /**
     * This query is keyed by an offer ID instead of an account ID.
     */
    private static native int canChangeOfferSubscriptionNative(long nativePointer, String strOfferID);

    /**
     * Mapping example: a native result of 1 yields PERMISSION_ENABLED, -2 yields
     * PERMISSION_HIDDEN, and an undefined value such as 3 yields null.
     */
    public O2GPermissionStatus canCreateOCO(String accountID)
    {
        return O2GPermissionStatus.find(canCreateOCONative(getNativePointer(), accountID));
    }

    public O2GPermissionStatus canCreateOTO(String accountID)
    {
        return O2GPermissionStatus.find(canCreateOTONative(getNativePointer(), accountID));
    }

    public O2GPermissionStatus canCreateMarketOpenOrder(String accountID)
    {
        return O2GPermissionStatus.find(canCreateMarketOpenOrderNative(getNativePointer(), accountID));
    }

    /**
     * Each order kind has its own create, change and delete query, so deciding all three actions
     * for one kind takes three separate native calls.
     */
    public O2GPermissionStatus canCreateStopLimitOrder(String accountID)
    {
        return O2GPermissionStatus.find(canCreateStopLimitOrderNative(getNativePointer(), accountID));
    }

    public O2GPermissionStatus canCreateEntryOrder(String accountID)
    {
        return O2GPermissionStatus.find(canCreateEntryOrderNative(getNativePointer(), accountID));
    }

    /**
     * Net close and net stop/limit checks are queried through their own native methods, separate
     * from the market close and stop/limit checks, so their answers are obtained independently.
     */
    public O2GPermissionStatus canCreateNetCloseOrder(String accountID)
    {
        return O2GPermissionStatus.find(canCreateNetCloseOrderNative(getNativePointer(), accountID));
    }

    public O2GPermissionStatus canCreateMarketCloseOrder(String accountID)
    {
        return O2GPermissionStatus.find(canCreateMarketCloseOrderNative(getNativePointer(), accountID));
    }

    public O2GPermissionStatus canCreateNetStopLimitOrder(String accountID)
    {
        return O2GPermissionStatus.find(canCreateNetStopLimitOrderNative(getNativePointer(), accountID));
    }

    /**
     * PERMISSION_UNKNOWN (2) is a distinct value from PERMISSION_DISABLED (0), so code that tests
     * only for PERMISSION_ENABLED treats both the same way.
     */
    public O2GPermissionStatus canChangeMarketOpenOrder(String accountID)
    {
        return O2GPermissionStatus.find(canChangeMarketOpenOrderNative(getNativePointer(), accountID));
    }

    public O2GPermissionStatus canChangeStopLimitOrder(String accountID)
    {
        return O2GPermissionStatus.find(canChangeStopLimitOrderNative(getNativePointer(), accountID));
    }

    public O2GPermissionStatus canChangeEntryOrder(String accountID)
    {
        return O2GPermissionStatus.find(canChangeEntryOrderNative(getNativePointer(), accountID));
    }

    public O2GPermissionStatus canChangeMarketCloseOrder(String accountID)
    {
        return O2GPermissionStatus.find(canChangeMarketCloseOrderNative(getNativePointer(), accountID));
    }

    /**
     * PERMISSION_HIDDEN (-2) is the only negative code; find matches it by exact value, so it is
     * returned like any other status, not signalled as an error.
     */
    public O2GPermissionStatus canDeleteMarketOpenOrder(String accountID)
    {
        return O2GPermissionStatus.find(canDeleteMarketOpenOrderNative(getNativePointer(), accountID));
    }

    /**
     * Although it sits among the delete queries, this change check works exactly like the others:
     * one native call, then one enum lookup.
     */
    public O2GPermissionStatus canChangeNetCloseOrder(String accountID)
    {
        return O2GPermissionStatus.find(canChangeNetCloseOrderNative(getNativePointer(), accountID));
    }

    public O2GPermissionStatus canDeleteStopLimitOrder(String accountID)
    {
        return O2GPermissionStatus.find(canDeleteStopLimitOrderNative(getNativePointer(), accountID));
    }

    public O2GPermissionStatus canDeleteEntryOrder(String accountID)
    {
        return O2GPermissionStatus.find(canDeleteEntryOrderNative(getNativePointer(), accountID));
    }

    public O2GPermissionStatus canChangeNetStopLimitOrder(String accountID)
    {
        return O2GPermissionStatus.find(canChangeNetStopLimitOrderNative(getNativePointer(), accountID));
    }

    public O2GPermissionStatus canDeleteNetCloseOrder(String accountID)
    {
        return O2GPermissionStatus.find(canDeleteNetCloseOrderNative(getNativePointer(), accountID));
    }

    public O2GPermissionStatus canDeleteMarketCloseOrder(String accountID)
    {
        return O2GPermissionStatus.find(canDeleteMarketCloseOrderNative(getNativePointer(), accountID));
    }

    public O2GPermissionStatus canDeleteNetStopLimitOrder(String accountID)
    {
        return O2GPermissionStatus.find(canDeleteNetStopLimitOrderNative(getNativePointer(), accountID));
    }

    /**
     * The three contingency-group checks cover joining a new group, joining an existing one and
     * removing from a group, each asked separately per account.
     */
    public O2GPermissionStatus canJoinToNewContingencyGroup(String accountID)
    {
        return O2GPermissionStatus.find(canJoinToNewContingencyGroupNative(getNativePointer(), accountID));
    }

    /**
     * Removal has its own native query, so at the Java level its answer does not depend on the two
     * join checks.
     */
    public O2GPermissionStatus canRemoveFromContingencyGroup(String accountID)
    {
        return O2GPermissionStatus.find(canRemoveFromContingencyGroupNative(getNativePointer(), accountID));
    }

    public O2GPermissionStatus canJoinToExistingContingencyGroup(String accountID)
    {
        return O2GPermissionStatus.find(canJoinToExistingContingencyGroupNative(getNativePointer(), accountID));
    }

    /**
     * The quote checks take accountId with the same role as accountID in the methods above; only
     * the parameter spelling differs.
     */
    public O2GPermissionStatus canRequestQuote(String accountId)
    {
        return O2GPermissionStatus.find(canRequestQuoteNative(getNativePointer(), accountId));
    }

    public O2GPermissionStatus canAcceptQuote(String accountId)
    {
        return O2GPermissionStatus.find(canAcceptQuoteNative(getNativePointer(), accountId));
    }

    public O2GPermissionStatus canDeleteQuote(String accountId)
    {
        return O2GPermissionStatus.find(canDeleteQuoteNative(getNativePointer(), accountId));
    }

    /**
     * Dynamic and fluctuating trailing are each queried for limit, stop, entry limit and entry
     * stop, giving eight session-wide checks that need no account.
     */
    public O2GPermissionStatus canUseDynamicTrailingForLimit()
    {
        return O2GPermissionStatus.find(canUseDynamicTrailingForLimitNative(getNativePointer()));
    }

    public O2GPermissionStatus canUseDynamicTrailingForStop()
    {
        return O2GPermissionStatus.find(canUseDynamicTrailingForStopNative(getNativePointer()));
    }

    public O2GPermissionStatus canUseDynamicTrailingForEntryLimit()
    {
        return O2GPermissionStatus.find(canUseDynamicTrailingForEntryLimitNative(getNativePointer()));
    }

    public O2GPermissionStatus canUseDynamicTrailingForEntryStop()
    {
        return O2GPermissionStatus.find(canUseDynamicTrailingForEntryStopNative(getNativePointer()));
    }

    public O2GPermissionStatus canUseFluctuateTrailingForLimit()
    {
        return O2GPermissionStatus.find(canUseFluctuateTrailingForLimitNative(getNativePointer()));
    }

    public O2GPermissionStatus canUseFluctuateTrailingForStop()
    {
        return O2GPermissionStatus.find(canUseFluctuateTrailingForStopNative(getNativePointer()));
    }

    public O2GPermissionStatus canUseFluctuateTrailingForEntryLimit()
    {
        return O2GPermissionStatus.find(canUseFluctuateTrailingForEntryLimitNative(getNativePointer()));
    }

    public O2GPermissionStatus canUseFluctuateTrailingForEntryStop()
    {
        return O2GPermissionStatus.find(canUseFluctuateTrailingForEntryStopNative(getNativePointer()));
    }

    /**
     * The offer ID is forwarded as given, and the result goes through the same status mapping as
     * the account checks.
     */
    public O2GPermissionStatus canChangeOfferSubscription(String strOfferID)
    {
        return O2GPermissionStatus.find(canChangeOfferSubscriptionNative(getNativePointer(), strOfferID));
    }
}
