/*
 * Binds the push notification manager interface to PushNotificationsManager, with no scope
 * declared here.
 */
package com.prilavan.di.modules.forex_connect;

import com.prilavan.push.IPushNotificationsManager;
import com.prilavan.push.PushNotificationsManager;

import dagger.Binds;
import dagger.Module;

/**
 * <p>
 * Managers module
 */
@Module
public interface FCManagersModule {

    /**
     * Unscoped binding, so sharing depends on how PushNotificationsManager itself is annotated.
     */
    @Binds
    IPushNotificationsManager bindsPushNotificationManager(PushNotificationsManager notificationsManager);

}
