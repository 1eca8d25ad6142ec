/*
 * Read-only Gson target: both tokens are null when the reply leaves them out, and nothing on this
 * class can set them.
 */
package com.prilavan.model.local;

/**
 * Tokens returned by the endpoints service on authenticate and refresh.
 */
public class EndpointTokenResponse {

    private String accessToken;

    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
