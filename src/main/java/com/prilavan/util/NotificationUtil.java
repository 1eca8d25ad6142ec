/*
 * Schedules a local notification for a later time and cancels it by id. setNotification builds the
 * notification at once but does not post it: it packs it into a broadcast for
 * NotificationsReceiver and sets an RTC_WAKEUP alarm that fires that broadcast at the given
 * wall-clock time. cancelNotification rebuilds a matching broadcast PendingIntent to cancel the
 * alarm and removes any posted notification with that id; both methods share the system service
 * handles cached in the static fields.
 */
package com.prilavan.util;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import com.prilavan.receiver.NotificationsReceiver;
import com.prilavan.tsmobile.R;

public class NotificationUtil {

    private static final String TAG = NotificationUtil.class.getSimpleName();
    private static final String NOTIFICATION_CHANNEL_ID = "fxcm";

    private static NotificationManager sNotificationManager;
    private static PendingIntent mPendingIntent;
    private static AlarmManager sAlarmManager;
    private static final int MUTABLE_FLAG = PendingIntent.FLAG_IMMUTABLE;

    private NotificationUtil() {
    }

    public static void setNotification(Context context, long id, String title, String desc, long time) {

        sNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The id is also passed to setWhen, so it is shown as the notification's timestamp.
        Notification.Builder mNotification = new Notification.Builder(context)
                .setSmallIcon(R.drawable.icon_notification)
                .setContentTitle(title)
                .setContentText(desc)
                .setAutoCancel(true)
                .setWhen(id)
                .setShowWhen(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Low importance; the channel is created with the same id on each call.
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, context.getString(R.string.TitleShort), NotificationManager.IMPORTANCE_LOW);

            // Configure the notification channel.
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            sNotificationManager.createNotificationChannel(notificationChannel);

            mNotification.setChannelId(NOTIFICATION_CHANNEL_ID);
        }

        // Tapping the notification opens the app's launch activity.
        Intent intentToLaunch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).setPackage(null);
        intentToLaunch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        mNotification.setContentIntent(PendingIntent.getActivity(context, 0, intentToLaunch, MUTABLE_FLAG));
        Notification builder = mNotification.build();

        // The long id is cut to its low 32 bits; this int serves as both the request code and the
        // extra, and cancelNotification must be given the same int to match.
        int itemEventId = (int) id;
        Intent notificationIntent = new Intent(context, NotificationsReceiver.class);
        notificationIntent.putExtra(NotificationsReceiver.NOTIFICATION_ID, itemEventId);
        notificationIntent.putExtra(NotificationsReceiver.NOTIFICATION, builder);
        // FLAG_CANCEL_CURRENT drops any earlier pending broadcast with this request code, so
        // scheduling an id again replaces its old alarm.
        mPendingIntent = PendingIntent.getBroadcast(context, itemEventId, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT | MUTABLE_FLAG);

        sAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (sAlarmManager != null) {
            sAlarmManager.set(AlarmManager.RTC_WAKEUP, time, mPendingIntent);
        }
    }

    public static void cancelNotification(Context context, int id) {
        Intent notificationIntent = new Intent(context, NotificationsReceiver.class);
        // PendingIntent matching ignores extras, so this intent with the same request code matches
        // the scheduled one, and the alarm cancel below finds it.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT | MUTABLE_FLAG);
        if (sNotificationManager == null) {
            sNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        if (sNotificationManager == null) {
            return;
        }
        sNotificationManager.cancel(id);
        if (sAlarmManager == null) {
            sAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }
        if (sNotificationManager != null) {
            sAlarmManager.cancel(pendingIntent);
        }
    }

}
