/*
 * Gson target for the iframeURL value of a JSON reply; getUrl returns null when the key is absent.
 */
package com.prilavan.model.local;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EndpointGetUrlResponse {

    @Expose
    @SerializedName("iframeURL")
    private String url;

    public String getUrl() {
        return url;
    }
}
