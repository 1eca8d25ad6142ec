/*
 * Read-only country and IP address pair; no constructor or setter fills them, so unfilled values
 * are null.
 */
package com.prilavan.model.remote;

/**
 * Reply of the location service: the caller's country and IP address.
 */
public class LocationResponse {

    private String country;

    private String ipAddress;

    public String getCountry() {
        return country;
    }

    public String getIpAddress() {
        return ipAddress;
    }
}
