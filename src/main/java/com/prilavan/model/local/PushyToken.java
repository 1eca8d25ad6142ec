/*
 * Read-only pair of device id and push token; no setter or constructor here fills them.
 */
package com.prilavan.model.local;

/**
 * Push token bound to a device by the push-bind service.
 */
public class PushyToken {

    private String deviceId;

    private String token;

    public String getDeviceId() {
        return deviceId;
    }

    public String getToken() {
        return token;
    }
}
