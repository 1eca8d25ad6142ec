package com.prilavan.domain.indicore.common.callbacks;

import com.almenex.indicore3.IndicatorInstance;

/**
 * Base class for Instance callbacks such as {@link IndicoreHistoryCallback}
 * and {@link IndicoreTimerCallback}.
 */
abstract class IndicoreBaseCallback {
    private int mCookie;
    private IndicatorInstance mInstance;
    /**
     * Set to true only in the constructor; once cleared it never becomes true again.
     */
    private boolean isValid;

    public IndicoreBaseCallback(int cookie, IndicatorInstance instance) {
        mCookie = cookie;
        mInstance = instance;

        isValid = true;
    }

    /**
     * Clears the cookie and marks the callback invalid, so a later notifyAsync in the subclasses
     * returns without notifying the instance.
     */
    public void dispose() {
        mCookie = 0;

        invalidate();
    }

    /**
     * Marks this callback as invalid. Events that are planned for the
     * callback are ignored if {@link #invalidate()} was called before
     * the event is to be processed.
     *
     * @see #dispose()
     */
    public void invalidate() {
        isValid = false;
    }

    public boolean isValid() {
        return isValid;
    }

    public int getCookie() {
        return mCookie;
    }

    public IndicatorInstance getInstance() {
        return mInstance;
    }

    /**
     * Notifies this callback object asynchronously that event is occured.
     *
     * @see #dispose()
     */
    abstract void notifyAsync();

}
