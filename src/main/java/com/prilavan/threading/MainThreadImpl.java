/*
 * getInstance is synchronized, so two threads cannot both create an instance. The handler is bound
 * to the main looper when the instance is built, so post may be called from any thread and the
 * runnable always runs on the main thread.
 */
package com.prilavan.threading;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts runnables to the main thread's looper; one instance per process.
 */
public class MainThreadImpl implements MainThread {

    private static MainThreadImpl sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private MainThreadImpl() {
    }

    public static synchronized MainThreadImpl getInstance() {
        if (sInstance == null) {
            sInstance = new MainThreadImpl();
        }
        return sInstance;
    }

    @Override
    public void post(Runnable runnable) {
        mHandler.post(runnable);
    }
}
