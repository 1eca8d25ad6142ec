/*
 * Each call captures the application context, queues a task on the injected executor and returns
 * at once. The task calls Pushy and only logs a PushyException, so no result or failure ever
 * reaches the caller. Calls for different topics may finish in whatever order the executor's
 * threads allow.
 */
package com.prilavan.push;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

import me.pushy.sdk.Pushy;
import me.pushy.sdk.util.exceptions.PushyException;

/**
 * Hands topic subscriptions on to the Pushy SDK, off the main thread (its calls block on the
 * network). A failed call is logged; the topics the user chose stay saved by the caller.
 */
public class PushNotificationsManager implements IPushNotificationsManager {

    private static final String TAG = PushNotificationsManager.class.getSimpleName();

    private final ThreadPoolExecutor executor;
    private final Handler handler;

    @Inject
    public PushNotificationsManager(ThreadPoolExecutor executor, Handler handler) {
        this.executor = executor;
        this.handler = handler;
    }

    @Override
    public void subscribeTopics(Context context, String topic) {
        // The application context is taken before queueing, so the task does not hold an activity
        // that may be destroyed before it runs.
        final Context appContext = context.getApplicationContext();
        executor.execute(() -> {
            try {
                Pushy.subscribe(topic, appContext);
            } catch (PushyException e) {
                Log.w(TAG, "subscribe " + topic + " failed", e);
            }
        });
    }

    @Override
    public void unsubscribeTopics(Context context, String topic) {
        final Context appContext = context.getApplicationContext();
        executor.execute(() -> {
            try {
                Pushy.unsubscribe(topic, appContext);
            } catch (PushyException e) {
                Log.w(TAG, "unsubscribe " + topic + " failed", e);
            }
        });
    }
}
