/*
 * A notification is posted only when a message extra is present, but the reload broadcast is
 * always sent.
 */
package com.prilavan.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.prilavan.util.NotificationUtil;

/**
 * Receives the pushes that Pushy delivers: shows each as a notification (extras "title" and
 * "message") and tells the open alerts screen to reload (ACTION_ALERT).
 */
public class PushReceiver extends BroadcastReceiver {

    public static final String ACTION_ALERT = "com.prilavan.push.ACTION_ALERT";

    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra("title");
        String message = intent.getStringExtra("message");
        // Without a message there is nothing to show, so no notification is set; the broadcast
        // below still goes out, and listeners reload even for pushes with no text.
        if (message != null) {
            long now = System.currentTimeMillis();
            NotificationUtil.setNotification(context, now, title == null ? "" : title, message, now);
        }
        // LocalBroadcastManager delivers only within this process, so only this app's receivers
        // registered for ACTION_ALERT hear it.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_ALERT));
    }
}
