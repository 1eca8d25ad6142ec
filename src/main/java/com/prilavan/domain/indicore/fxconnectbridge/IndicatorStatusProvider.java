/*
 * Keeps the latest indicator status and passes each new status to at most one subscriber.
 * notifyStatusChanged stores the status, then calls the subscriber while holding the subscriber
 * lock, so setIndicatorStatusSubscriber and clearSubscriber wait until a running callback returns.
 * getLastStatus returns the stored status once and then empties it.
 */
package com.prilavan.domain.indicore.fxconnectbridge;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class IndicatorStatusProvider {
    public interface IndicatorStatusSubscriber {
        void onStatusChanged(String status);
    }

    private String lastStatus = "";
    private IndicatorStatusSubscriber subscriber;

    private Lock subscriberGuard = new ReentrantLock();
    private Lock lastStatusGuard = new ReentrantLock();

    public void setIndicatorStatusSubscriber(IndicatorStatusSubscriber subscriber) {
        subscriberGuard.lock();
        this.subscriber = subscriber;
        subscriberGuard.unlock();
    }

    public void clearSubscriber() {
        setIndicatorStatusSubscriber(null);
    }

    public String getLastStatus() {
        lastStatusGuard.lock();
        String status = lastStatus;
        lastStatus = "";
        lastStatusGuard.unlock();
        return status;
    }

    public void notifyStatusChanged(String status) {
        lastStatusGuard.lock();
        lastStatus = status;
        lastStatusGuard.unlock();

        if (subscriber == null) return;
        
        subscriberGuard.lock();
        try {
            // Checked again under the lock because the subscriber may have been cleared after the
            // unlocked check above.
            if (subscriber != null) {
                subscriber.onStatusChanged(status);
            }
        } finally {
            subscriberGuard.unlock();
        }
    }
}
