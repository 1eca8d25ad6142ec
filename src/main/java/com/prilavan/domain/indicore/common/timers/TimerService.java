package com.prilavan.domain.indicore.common.timers;

import com.prilavan.domain.indicore.common.callbacks.IndicoreTimerCallback;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Provides ability to add IndicoreTimer objects to interval timer.
 */
public class TimerService extends Thread {
    /**
     * Largest timeout, in ticks, that addTimer accepts.
     */
    private final int mLimit;
    private final AtomicBoolean mIsFinished;
    private final Map<Integer, IndicoreTimer> mTimers;
    /**
     * The caller each timer was added for, by timer identifier.
     */
    private final Map<Integer, Long> mCallers;
    private final ReentrantLock lock;
    /**
     * Static, so identifiers are shared by all TimerService instances. They start at 1, which
     * keeps them apart from the -1 rejection value.
     */
    private static int mTimersCounter;

    /**
     * Constructor of the TimerService.
     * Starts new timer,that is called every second.
     * The timeout of timers this service accepts is limited by param limit.
     * @param[in] limit the maximum timeout of a timer kept by this service.
     */
    public TimerService(int limit) {
        this.mLimit = limit;
        this.mIsFinished = new AtomicBoolean(false);
        this.mTimers = new HashMap<Integer, IndicoreTimer>();
        this.mCallers = new HashMap<Integer, Long>();
        lock = new ReentrantLock();
        // run() only schedules the interval and returns. Ticks are then delivered on the
        // executor's own thread.
        this.start();
    }

    /**
     * Starts calling timers every second.
     */
    @Override
    public void run() {
        final ScheduledExecutorService interval = Executors.newSingleThreadScheduledExecutor();
        // 0x03E8 ms is 1000 ms: the first tick comes one second after start, then one every
        // second.
        interval.scheduleAtFixedRate(new Runnable() {
            public void run() {
                lock.lock();
                try {
                    // Ticking a copy lets a callback call addTimer or killTimer on this thread
                    // without changing the map being iterated. The lock is reentrant, so doing so
                    // does not block.
                    List<IndicoreTimer> cache = new ArrayList<IndicoreTimer>();
                    for (Map.Entry<Integer, IndicoreTimer> e : mTimers.entrySet()) {
                        cache.add(e.getValue());
                    }

                    for (IndicoreTimer t : cache) {
                        t.onTime();
                    }
                } catch (ConcurrentModificationException e) {
                    // Do nothing
                } finally {
                    lock.unlock();
                }
                if (mIsFinished.get()) {
                    interval.shutdown();
                }
            }
        }, 0x03E8, 0x03E8, TimeUnit.MILLISECONDS);
    }

    /**
     * Removes all timers from this service.
     */
    public void reset() {
        // Disposing each timer stops it from firing even where a reference is still held
        // elsewhere.
        lock.lock();
        try {
            List<IndicoreTimer> cache = new ArrayList<IndicoreTimer>();
            for (Map.Entry<Integer, IndicoreTimer> e : mTimers.entrySet()) {
                cache.add(e.getValue());
            }

            for (IndicoreTimer t : cache) {
                t.dispose();
            }
        } catch (ConcurrentModificationException e) {
            // Do nothing
        } finally {
            // The map is cleared in finally, so it ends empty even if the disposal loop throws.
            mTimers.clear();
            mCallers.clear();
            lock.unlock();
        }
    }

    /**
     * Adds new timer to this service.
     * @param[in] caller the caller the timer belongs to, as killTimers takes it.
     * @param[in] timeout value a number of timer ticks (1 in sec)
     *            after that will called the callback function.
     * @param[in] callback new function to call after timeout.
     * @return new timer identifier or -1 if the timeout exceeds the service limit.
     */
    public int addTimer(long caller, int timeout, IndicoreTimerCallback callback) {
        // The check comes before an identifier is taken, so the counter only advances for accepted
        // timers.
        if (timeout > mLimit) {
            return -1;
        }

        int timerID;
        synchronized (TimerService.class) {
            timerID = ++mTimersCounter;
        }
        IndicoreTimer timer = new IndicoreTimer(timeout, callback);
        lock.lock();
        mTimers.put(timerID, timer);
        mCallers.put(timerID, caller);
        lock.unlock();

        return timerID;
    }

    /**
     * Removes the timer from the timer service.
     * @param[in] timerID identifier of the timer which is expired.
     * @return true,if the timer was found and removed,otherwise false.
     */
    public boolean killTimer(int timerID) {
        boolean rv;
        lock.lock();

        // Unknown or already-killed identifiers return false. A found timer is disposed before
        // removal, so a reference held elsewhere also stops firing.
        if (!mTimers.containsKey(timerID)) {
            rv = false;
        } else {
            IndicoreTimer timer = mTimers.get(timerID);
            if (timer != null) {
                timer.dispose();
                mTimers.remove(timerID);
                mCallers.remove(timerID);
                rv = true;
            } else {
                rv = false;
            }
        }

        lock.unlock();

        return rv;
    }

    /**
     * Removes the timers of one caller from this service; the timers of other callers stay.
     * @param[in] caller the caller given to addTimer.
     */
    public void killTimers(long caller) {
        lock.lock();
        try {
            for (Map.Entry<Integer, Long> e : new ArrayList<Map.Entry<Integer, Long>>(mCallers.entrySet())) {
                if (e.getValue() == caller) {
                    killTimer(e.getKey());
                }
            }
        } finally {
            lock.unlock();
        }
    }
}
