package com.prilavan.model.local;

/**
 * Device token issued by the push-bind service for this device.
 */
public class PushyToken {

    private String token;

    private String auth;

    public String getToken() {
        return token;
    }

    public String getAuth() {
        return auth;
    }
}
