/*
 * Counts down ticks delivered from outside through onTime, calling the callback each time the
 * count reaches zero and then restarting from the full timeout; dispose drops the callback and
 * turns later ticks into no-ops.
 */
package com.prilavan.domain.indicore.fxconnectbridge.Timers;

import com.prilavan.domain.indicore.fxconnectbridge.Callbacks.IndicoreTimerCallback;

public class IndicoreTimer {
    private IndicoreTimerCallback mCallback;
    private int mTimerID;
    private int mTimeout;
    private int mCountdownTimeout;
    private boolean mIsValid;


    IndicoreTimer(int timeout, IndicoreTimerCallback callback, int timerID){
        mTimeout=timeout;
        mCountdownTimeout=timeout;
        mCallback=callback;
        mTimerID=timerID;
        mIsValid=true;
    }

    public void dispose(){
        if(!mIsValid) return;
        mIsValid=false;
        mCallback=null;
    }

    public void onTime(){
        if(!mIsValid)return;
        // With timeout 3 the callback fires on ticks 3, 6, 9 and so on.
        mCountdownTimeout--;
        if(mCountdownTimeout==0){
            mCallback.onTime();
            mCountdownTimeout=mTimeout;
        }
    }
}
