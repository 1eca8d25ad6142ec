package com.prilavan.push;

public interface IPushNotificationsManager {

}
