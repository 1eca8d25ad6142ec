/*
 * Each call handles one topic name and takes a Context so that implementations can reach app-wide
 * services.
 */
package com.prilavan.push;

import android.content.Context;

/**
 * Subscribes this device to push topics and back.
 */
public interface IPushNotificationsManager {

    void subscribeTopics(Context context, String topic);

    void unsubscribeTopics(Context context, String topic);
}
