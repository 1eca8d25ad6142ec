/*
 * Reads the id and the Notification put on the alarm intent under NOTIFICATION_ID and
 * NOTIFICATION, and posts it through NotificationManager. It then broadcasts ACTION_NOTIFY
 * in-process with the same id, and it does so even when nothing could be posted.
 */
package com.prilavan.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Fires when a calendar reminder's alarm goes off (NotificationUtil.setNotification): posts the
 * notification it carries and tells the open calendar screen (ACTION_NOTIFY, with the id).
 */
public class NotificationsReceiver extends BroadcastReceiver {

    public static final String NOTIFICATION_ID = "notification_id";
    public static final String NOTIFICATION = "notification";
    public static final String ACTION_NOTIFY = "com.prilavan.receiver.ACTION_NOTIFY";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing id reads as 0, so all such alarms post under id 0 and each one replaces the
        // one before.
        int id = intent.getIntExtra(NOTIFICATION_ID, 0);
        Notification notification = intent.getParcelableExtra(NOTIFICATION);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting is skipped when the service or the parcelled notification is missing, instead of
        // failing the receiver.
        if (manager != null && notification != null) {
            manager.notify(id, notification);
        }
        Intent notify = new Intent(ACTION_NOTIFY);
        notify.putExtra(NOTIFICATION_ID, id);
        LocalBroadcastManager.getInstance(context).sendBroadcast(notify);
    }
}
