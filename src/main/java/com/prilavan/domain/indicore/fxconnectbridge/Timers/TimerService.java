/*
 * Runs a background thread that, roughly once a second, ticks every registered IndicoreTimer, so a
 * timer's timeout is counted in seconds. Timers are added with addTimer, which returns a new id or
 * -1, and removed one at a time with killTimer or all at once with reset. The timer map is shared
 * between callers and the thread, and every access takes lock. The thread starts in the
 * constructor and leaves its loop after stopService once the current sleep and tick pass finish.
 */
package com.prilavan.domain.indicore.fxconnectbridge.Timers;

import com.prilavan.domain.indicore.fxconnectbridge.Callbacks.IndicoreTimerCallback;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

public class TimerService extends Thread {
    private int mLimit;
    /**
     * Static, so ids keep rising across every TimerService instance and are not reused.
     */
    private static int mTimersCounter = 0;
    private AtomicBoolean mIsFinished;
    private Map<Integer,IndicoreTimer> mTimers;
    private ReentrantLock lock;

    public TimerService(int value){
        mLimit=value;
        mIsFinished= new AtomicBoolean(false);
        mTimers= new HashMap<Integer, IndicoreTimer>();
        lock = new ReentrantLock();
        start();
    }

    @Override
    public void run() {
        while(!mIsFinished.get()){
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // Ignore me
            }
            lock.lock();
            try {
                // Timers are ticked from a copy of the map's values while the lock is held, so
                // callbacks run on this thread under the lock.
                List<IndicoreTimer> list = new ArrayList<>();
                for (Map.Entry<Integer, IndicoreTimer> entry : mTimers.entrySet())
                {
                    list.add(entry.getValue());
                }
                for (IndicoreTimer timer : list)
                {
                    timer.onTime();
                }
            } catch (ConcurrentModificationException e) {
                // ignore it
            } finally {
                lock.unlock();
            }
        }
    }

    public void reset(){
        lock.lock();
        try{
            List<IndicoreTimer> list=new ArrayList<>();
            for(Map.Entry<Integer,IndicoreTimer> entry: mTimers.entrySet()){
                list.add(entry.getValue());
            }
            for(IndicoreTimer timer:list){timer.dispose();}
        }catch (ConcurrentModificationException e){
            //ignore
        } finally {
            // In finally, so the map is emptied even if collecting or disposing the timers throws.
            mTimers.clear();
            lock.unlock();
        }
    }

    public int addTimer(int timeout, IndicoreTimerCallback callback){
        // Timeouts above the constructor's limit are refused; with limit 60, a timeout of 61
        // returns -1 and no timer is made.
        if(timeout>mLimit)return -1;
        int id = ++mTimersCounter;
        IndicoreTimer timer = new IndicoreTimer(timeout,callback,id);
        lock.lock();
        mTimers.put(id, timer);
        lock.unlock();
        return id;
    }

    public boolean killTimer(int id){
        lock.lock();
        if(mTimers.containsKey(id)){
            mTimers.get(id).dispose();
            mTimers.remove(id);
            lock.unlock();
            return true;
        }
        lock.unlock();
        return false;
    }

    public void stopService(){
        mIsFinished.set(true);
    }

}
