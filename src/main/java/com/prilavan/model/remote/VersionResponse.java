/*
 * Filled from JSON by the Gson converter that RestClient installs for VersionService.checkVersion;
 * any field missing from the reply keeps zero or null.
 */
package com.prilavan.model.remote;

/**
 * Reply of the version service: the current app version and the oldest one still supported.
 */
public class VersionResponse {

    private long versionCode;

    private String versionName;

    private long minVersionCode;

    public long getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public long getMinVersionCode() {
        return minVersionCode;
    }
}
