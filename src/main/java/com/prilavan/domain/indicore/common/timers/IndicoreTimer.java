package com.prilavan.domain.indicore.common.timers;

import com.prilavan.domain.indicore.common.callbacks.IndicoreTimerCallback;

/**
 * Provides timer to set callback response functions to be called by timeout.
 * It counts down the ticks delivered by TimerService.
 */
public class IndicoreTimer {
    /**
     * Largest timeout in ticks; the countdown is reloaded from it after each firing.
     */
    private final int mTimeout;
    private int mCountdownTimeout;
    private IndicoreTimerCallback mCallback;
    private boolean mIsValid;

    /**
     * Constructor.
     * @param[in] timeout timer timeout in ticks.
     * @param[in] callback function to execute on when timer expired.
     */
    IndicoreTimer(int timeout, IndicoreTimerCallback callback) {
        this.mTimeout = timeout;
        this.mCountdownTimeout = timeout;
        this.mCallback = callback;
        this.mIsValid = true;
    }

    /**
     * Stops the timer.
     */
    public void dispose() {
        if (!mIsValid) {
            return;
        }
        // With the flag cleared, later onTime calls return early, so the nulled callback is not
        // reached through them.
        mIsValid = false;
        mCallback = null;
    }

    /**
     * Processes call back function when timer expired.
     */
    public void onTime() {
        if (!mIsValid) {
            return;
        }

        // One tick per call. The callback fires on the tick that reaches zero, then the countdown
        // reloads, so the timer repeats: timeout 3 fires on ticks 3, 6, 9 and so on.
        if (--mCountdownTimeout == 0) {
            mCallback.onTime();
            mCountdownTimeout = mTimeout;
        }
    }
}
