package com.velvotra;

import java.util.ArrayList;
import java.util.List;

/**
 * The utility for calculating Rollover of the system.
 */
public class O2GRolloverProvider extends AO2GObject {
    /**
     * Guarded by synchronizing on the list itself. subscribe, unsubscribe and onStatusChanged all
     * lock on it.
     */
    private final List<IO2GRolloverProviderListener> mRolloverProviderListeners = new ArrayList<IO2GRolloverProviderListener>();
    private final long mRolloverProviderListener;

    O2GRolloverProvider(long pointer) {
        super(pointer);
        // The native listener is created once, here, with the same pointer as the base object. Its
        // handle is kept for release in dispose.
        mRolloverProviderListener = createRolloverProviderNativeListener(pointer);
    }

    /**
     * Non-static, unlike the other natives, so the native side receives this instance.
     */
    private native long createRolloverProviderNativeListener(long entryPointer);

    private static native double getRolloverBuyNative(long pointer, long offerRow, long accountRow);

    private static native double getRolloverSellNative(long pointer, long offerRow, long accountRow);

    private static native int getStatusNative(long pointer);

    /**
     * status is mapped before locking and becomes null for a code outside 0 to 3. The listeners
     * are copied under the lock and called after it is released. A listener may then subscribe or
     * unsubscribe during the callback without a ConcurrentModificationException, and a slow
     * listener does not block subscribe.
     */
    private void onStatusChanged(final int status) {
        final List<IO2GRolloverProviderListener> listeners = new ArrayList<IO2GRolloverProviderListener>();
        O2GRolloverStatus opStatus = O2GRolloverStatus.find(status);
        synchronized (mRolloverProviderListeners) {
            if (mRolloverProviderListeners.isEmpty()) {
                return;
            }
            listeners.addAll(mRolloverProviderListeners);
        }

        for (IO2GRolloverProviderListener listener : listeners) {
            listener.onStatusChanged(opStatus);
        }
    }

    private static native void refreshRolloverProfilesNative(long pointer);

    private native void releaseRolloverProviderNativeListener(long nativeListener);

    public void dispose() {
        // A zero handle means no native listener was created, so there is nothing to release.
        if (0 != mRolloverProviderListener) {
            releaseRolloverProviderNativeListener(mRolloverProviderListener);
        }
    }

    /**
     * Returns the long position value of roll-over for an instrument.
     *
     * @param offerRow   offer row
     * @param accountRow account row
     * @return double value
     */
    public double getRolloverBuy(O2GOfferRow offerRow, O2GAccountRow accountRow) {
        // Both rows must not be null, because their native pointers are read before the call.
        return getRolloverBuyNative(getNativePointer(), offerRow.getNativePointer(), accountRow.getNativePointer());
    }

    /**
     * Returns the short position value of roll-over for an instrument.
     *
     * @param offerRow   offer row
     * @param accountRow account row
     * @return double value
     */
    public double getRolloverSell(O2GOfferRow offerRow, O2GAccountRow accountRow) {
        return getRolloverSellNative(getNativePointer(), offerRow.getNativePointer(), accountRow.getNativePointer());
    }

    /**
     * Returns the status of the item.
     *
     * @return status value
     */
    public O2GRolloverStatus getStatus() {
        return O2GRolloverStatus.find(getStatusNative(getNativePointer()));
    }

    /**
     * Refreshes your local repository of roll-over profile information.
     */
    public void refreshRolloverProfiles() {
        refreshRolloverProfilesNative(getNativePointer());
    }

    /**
     * Set the handler for roll-over provider.
     *
     * @param listener listener to be set
     */
    public void subscribe(IO2GRolloverProviderListener listener) {
        synchronized (mRolloverProviderListeners) {
            // An ArrayList keeps duplicates, so a listener added twice is notified twice per
            // status change.
            mRolloverProviderListeners.add(listener);
        }
    }

    /**
     * Unset the handler for roll-over provider.
     *
     * @param listener listener to be unset
     */
    public void unsubscribe(IO2GRolloverProviderListener listener) {
        synchronized (mRolloverProviderListeners) {
            // List.remove drops only the first matching entry. A listener added twice stays
            // subscribed once. Removing a listener that was never added does nothing.
            mRolloverProviderListeners.remove(listener);
        }
    }
}
