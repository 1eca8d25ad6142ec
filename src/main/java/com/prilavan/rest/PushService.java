package com.prilavan.rest;

public interface PushService {

}
