package com.prilavan.push;

public class PushReceiver {

}
