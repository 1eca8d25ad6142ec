/*
 * Wraps a native commission calculator. The calc methods forward the offer and account row
 * pointers and the order figures to native code and return its double, while getStatus and
 * getCommissionDescriptions query its state. The constructor creates a native listener through an
 * instance native method, and dispose releases it. The two private callbacks pass status changes
 * and update requests on to the listeners registered with subscribe.
 */
package com.velvotra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class O2GCommissionsProvider extends AO2GObject {

    /**
     * Every method that touches this list synchronizes on it. A listener added twice is held twice
     * and notified twice.
     */
    private final List<O2GCommissionProviderStatusListener> mListeners = new ArrayList<>();
    /**
     * The constructor creates this handle once. dispose treats zero as nothing to release.
     */
    private final long mCommissionNativeListener;

    O2GCommissionsProvider(long nativeObject) {
        super(nativeObject);
        mCommissionNativeListener = createCommissionNativeListener(nativeObject);
    }

    private static native double calcCloseCommissionNative(long handle, long offerRow, long accountRow, int amountInOrderBaseUnits, String OrderRate, double rate);

    private static native double calcOpenCommissionNative(long handle, long offerRow, long accountRow, int amountInOrderBaseUnits, String OrderRate, double rate);

    private static native double calcTotalCommissionNative(long handle, long offerRow, long accountRow, int amountInOrderBaseUnits, String OrderRate, double rate, double closeAmountInOrderBaseUnits);

    private native void releaseCommissionNativeListener(long commissionNativeListener);

    private static native long getCommissionDescriptionsNative(long handle, String OfferID, String AccountID);

    private static native int getStatusNative(long handle);

    private native long createCommissionNativeListener(long handle);

    /**
     * Listeners are copied into a local list under the lock and called after it is released. A
     * listener can therefore subscribe or unsubscribe inside its callback without a
     * ConcurrentModificationException, and other threads never wait on listener code. An unmatched
     * status code reaches the listeners as null.
     */
    private void onChangeCommissionProviderStatus(int status) {
        List<O2GCommissionProviderStatusListener> list = new ArrayList<>();
        O2GCommissionStatusCode statusCode = O2GCommissionStatusCode.find(status);

        synchronized (mListeners) {
            if (mListeners.isEmpty()) {
                return;
            }

            Iterator<O2GCommissionProviderStatusListener> iterator = mListeners.iterator();
            while (iterator.hasNext()) {
                list.add(iterator.next());
            }
        }

        for (O2GCommissionProviderStatusListener listener : list) {
            listener.onChangeCommissionProviderStatus(statusCode);
        }
    }

    /**
     * Uses the same copy-then-notify sequence as the status callback, with no argument to convert.
     */
    private void onNeedUpdateCommissions() {
        List<O2GCommissionProviderStatusListener> list = new ArrayList<>();

        synchronized (mListeners) {
            if (mListeners.isEmpty()) {
                return;
            }

            Iterator<O2GCommissionProviderStatusListener> iterator = mListeners.iterator();
            while (iterator.hasNext()) {
                list.add(iterator.next());
            }
        }

        for (O2GCommissionProviderStatusListener listener : list) {
            listener.onNeedUpdateCommissions();
        }
    }

    /**
     * offerRow and accountRow are dereferenced for their native pointers, so both must be
     * non-null.
     */
    public double calcCloseCommission(O2GOfferTableRow offerRow, O2GAccountTableRow accountRow, int amountInOrderBaseUnits, String OrderRate, double rate) {
        return calcCloseCommissionNative(getNativePointer(), offerRow.getNativePointer(), accountRow.getNativePointer(), amountInOrderBaseUnits, OrderRate, rate);
    }

    public double calcOpenCommission(O2GOfferTableRow offerRow, O2GAccountTableRow accountRow, int amountInOrderBaseUnits, String OrderRate, double rate) {
        return calcOpenCommissionNative(getNativePointer(), offerRow.getNativePointer(), accountRow.getNativePointer(), amountInOrderBaseUnits, OrderRate, rate);
    }

    public double calcTotalCommission(O2GOfferTableRow offerRow, O2GAccountTableRow accountRow, int amountInOrderBaseUnits, String OrderRate, double rate, double closeAmountInOrderBaseUnits) {
        return calcTotalCommissionNative(getNativePointer(), offerRow.getNativePointer(), accountRow.getNativePointer(), amountInOrderBaseUnits, OrderRate, rate, closeAmountInOrderBaseUnits);
    }

    /**
     * Releases only the native listener. Registered Java listeners stay in mListeners.
     */
    public void dispose() {
        if (mCommissionNativeListener != 0) {
            releaseCommissionNativeListener(mCommissionNativeListener);
        }
    }

    /**
     * A zero handle means no descriptions and maps to null. Otherwise the collection copies every
     * entry at once.
     */
    public O2GCommissionDescriptionsCollection getCommissionDescriptions(String OfferID, String AccountID) {
        long handle = getCommissionDescriptionsNative(getNativePointer(), OfferID, AccountID);
        if (handle == 0) {
            return null;
        } else {
            return new O2GCommissionDescriptionsCollection(handle);
        }
    }

    public O2GCommissionStatusCode getStatus() {
        return O2GCommissionStatusCode.find(getStatusNative(getNativePointer()));
    }

    public void subscribe(O2GCommissionProviderStatusListener listener) {
        synchronized (mListeners) {
            mListeners.add(listener);
        }
    }

    /**
     * List.remove drops only the first match, so a listener subscribed twice must be unsubscribed
     * twice.
     */
    public void unsubscribe(O2GCommissionProviderStatusListener listener) {
        synchronized (mListeners) {
            mListeners.remove(listener);
        }
    }

}
