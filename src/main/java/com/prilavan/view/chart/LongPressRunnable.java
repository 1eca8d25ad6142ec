/*
 * A Runnable built around one MotionEvent, which it stores at construction; running it does no
 * work.
 */
package com.prilavan.view.chart;

import android.view.MotionEvent;

public class LongPressRunnable implements Runnable{

    private MotionEvent mMotionEvent;

    public LongPressRunnable(MotionEvent motionEvent) {
        this.mMotionEvent = motionEvent;
    }

    @Override
    public void run() {

    }
}
