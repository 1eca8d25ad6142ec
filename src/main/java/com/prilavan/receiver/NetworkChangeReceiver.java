package com.prilavan.receiver;

public class NetworkChangeReceiver {

}
