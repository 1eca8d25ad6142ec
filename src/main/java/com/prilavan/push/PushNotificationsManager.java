package com.prilavan.push;

public class PushNotificationsManager {

}
