package com.prilavan.receiver;

public class NotificationsReceiver {

}
