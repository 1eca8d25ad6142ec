/*
 * Runs a background loop that, every two seconds while an indicator is set, runs the one
 * registered tick subscriber. When the loop ends it disposes the indicator and drops the
 * subscriber. The single shared instance holds the indicator, the subscriber and a status
 * provider. Callers set an indicator and subscribe, start the thread, and call _stop to end it.
 */
package com.prilavan.domain.indicore;

import com.prilavan.domain.indicore.fxconnectbridge.IndicatorStatusProvider;
import com.almenex.indicore3.IndicatorInstance;
import com.almenex.indicore3.IndicoreException;

public class MarketTimer extends Thread {
    /**
     * Created on the first getInstance call and never replaced afterwards.
     */
    private static MarketTimer mInstance;

    private Runnable mTickSubscriber;

    private IndicatorInstance mIndicator;
    private boolean mIsStopped;
    private final IndicatorStatusProvider indicatorStatusProvider = new IndicatorStatusProvider();


    public static MarketTimer getInstance() {
        if (mInstance == null) {
            mInstance = new MarketTimer();
        }

        return mInstance;
    }

    private MarketTimer() {
    }

    @Override
    public void run() {
        // The flag is checked again after the sleep, so a stop requested during the sleep skips
        // the last tick. An interrupt only cuts the current sleep short, because it is swallowed.
        while (!mIsStopped) {
            try {Thread.sleep(2000);} catch (InterruptedException e) {}
            if (mIsStopped) {
                break;
            }

            // Exceptions from the subscriber are swallowed, so one failed tick does not end the
            // loop.
            try {onNexPeriod();} catch (Exception ignored) {}
        }
        clearIndicator();
    }

    private void onNexPeriod() {
        if (mIndicator ==  null) {
            return;
        }

        // Copied to a local so that a clearSubscriber call between the null check and the call
        // cannot cause a call on null.
        Runnable subscriber = mTickSubscriber;
        if (subscriber != null) {
            subscriber.run();
        }
    }

    public void _stop() {
        mIsStopped = true;
    }

    public void setIndicator(IndicatorInstance ind) {
        // A null argument is ignored; clearIndicator is the only way to remove the indicator.
        if (ind != null)
            mIndicator = ind;
    }

    public void clearIndicator() {
        IndicatorInstance indicator = mIndicator;
        if (indicator != null) {
            try {
                // Disposal failures are swallowed, and both fields are cleared either way.
                InstanceCallerHelper.dispose(indicator);
                System.gc();
            }
            catch (IndicoreException ignored) {}
        }

        mIndicator = null;
        mTickSubscriber = null;
    }

    public void subscribe(Runnable subscriber) {
        mTickSubscriber = subscriber;
    }

    public void clearSubscriber() {
        mTickSubscriber = null;
    }

    public IndicatorStatusProvider getIndicatorStatusProvider() {
        return indicatorStatusProvider;
    }
}
