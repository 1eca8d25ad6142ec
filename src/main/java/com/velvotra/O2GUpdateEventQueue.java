package com.velvotra;

import java.util.ArrayList;
import java.util.List;

/**
 * Queue of table update events.
 */
public class O2GUpdateEventQueue extends AO2GObject {

    /**
     * Native listener handle for this queue. It is created once in the constructor and released
     * only in finalize.
     */
    private final long mUpdateEventQueueNativeListener;
    /**
     * Guarded by its own monitor. Subscribe and unsubscribe both lock it, so they can run on
     * different threads.
     */
    private final List<IO2GUpdateEventQueueListener> mUpdateEventQueueListeners = new ArrayList<IO2GUpdateEventQueueListener>();

    /**
     * Wraps the native queue and creates its native listener.
     */
    O2GUpdateEventQueue(final long nativePointer) {
        super(nativePointer);
        // Runs after super, so the queue's native pointer is already stored. Each wrapper gets its
        // own native listener.
        mUpdateEventQueueNativeListener = createUpdateEventQueueNativeListener(nativePointer);
    }

    /**
     * Waits for the next event from the queue; the wait can be broken.
     *
     * @param row Returned row.
     * @param blNewThread New thread flag passed to the native queue.
     */
    public void breakableWaitGet(O2GRow row, boolean blNewThread) {
        // row must not be null. The native side receives its pointer and fills that row.
        breakableWaitGetNative(getNativePointer(), row.getNativePointer(), blNewThread);
    }

    /**
     * Erases all events and sets the queue empty.
     */
    public void deleteAllEvents() {
        deleteAllEventsNative(getNativePointer());
    }

    /**
     * Releases the native listener.
     */
    @Override
    protected void finalize() throws Throwable {
        // The listener is released before the superclass finalizer runs. The garbage collector
        // runs finalize at most once per object, so the handle is released once.
        releaseUpdateEventQueueNativeListener(mUpdateEventQueueNativeListener);
        super.finalize();
    }

    /**
     * Gets the type of table to which belong events.
     *
     * @return Table type of the events of the queue.
     */
    public O2GTableType getBelongTableType() {
        return O2GTableType.find(getBelongTableTypeNative(getNativePointer()));
    }

    /**
     * Gets the type of updates this event queue contains.
     */
    public O2GTableUpdateType getEventsType() {
        return O2GTableUpdateType.find(getEventsTypeNative(getNativePointer()));
    }

    /**
     * Gets the value indicating whether the queue is empty.
     *
     * @return True if the queue is empty. Otherwise, false.
     */
    public boolean isEmpty() {
        return isEmptyNative(getNativePointer());
    }

    /**
     * Subscribes on the event putting into the queue.
     *
     * @param listener Event queue listener.
     */
    public void subscribeOnPutInQueue(IO2GUpdateEventQueueListener listener) {
        synchronized (mUpdateEventQueueListeners) {
            // Duplicates are not checked. Subscribing the same listener twice stores it twice.
            mUpdateEventQueueListeners.add(listener);
        }
    }

    /**
     * Gets the latest event from the queue by the specified timeout.
     *
     * @param row Returned row.
     * @param iTimeread_out Timeout.
     * @return Result of the native wait.
     */
    public boolean timedWaitGet(O2GRow row, int iTimeread_out) {
        return timedWaitGetNative(getNativePointer(), row.getNativePointer(), iTimeread_out);
    }

    /**
     * Gets the latest event from the queue.
     *
     * @param row Returned row.
     * @return Result of the native call.
     */
    public boolean tryGet(O2GRow row) {
        // row must not be null. The boolean comes straight from the native call.
        return tryGetNative(getNativePointer(), row.getNativePointer());
    }

    /**
     * Unsubscribes on the event putting into the queue.
     *
     * @param listener Event queue listener.
     */
    public void unsubscribeOnPutInQueue(IO2GUpdateEventQueueListener listener) {
        synchronized (mUpdateEventQueueListeners) {
            // Removes only the first matching entry. A listener that was never subscribed leaves
            // the list unchanged.
            mUpdateEventQueueListeners.remove(listener);
        }
    }

    /**
     * Pulls the first event from the queue waiting if necessary for the event.
     *
     * @param row Returned row.
     */
    public void waitGet(O2GRow row) {
        waitGetNative(getNativePointer(), row.getNativePointer());
    }

    native private void releaseUpdateEventQueueNativeListener(long nativePointer);
    native private long createUpdateEventQueueNativeListener(long nativePointer);

    private static native void deleteAllEventsNative(long nativePointer);
    private static native void breakableWaitGetNative(long nativePointer, long O2GRowNativePointer, boolean bNewThread);
    private static native void waitGetNative(long nativePointer, long O2GRowNativePointer);
    private static native boolean timedWaitGetNative(long nativePointer, long O2GRowNativePointer, int iTimeread_out);
    private static native boolean tryGetNative(long nativePointer, long O2GRowNativePointer);
    private static native boolean isEmptyNative(long nativePointer);
    private static native int getBelongTableTypeNative(long nativePointer);
    private static native int getEventsTypeNative(long nativePointer);
}
