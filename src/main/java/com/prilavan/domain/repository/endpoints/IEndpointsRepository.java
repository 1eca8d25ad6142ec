/*
 * Contract for the endpoints token flow: getting an initial token, authenticating, refreshing, and
 * fetching two URLs. Each method returns a String result and may throw IOException from network
 * I/O.
 */
package com.prilavan.domain.repository.endpoints;

import com.prilavan.model.local.EndpointAuthRequest;
import com.prilavan.model.local.EndpointGetUrlRequest;

import java.io.IOException;

public interface IEndpointsRepository {
    String getInitialToken(String username, String connName) throws IOException;

    String authenticate(final EndpointAuthRequest endpointAuthRequest, String token) throws IOException;

    /**
     * Takes only a connection name; the refresh credential is not a parameter, so the
     * implementation has to supply it itself.
     */
    String refreshToken(String connName) throws IOException;

    String getTipRanksUrl(final EndpointGetUrlRequest endpointGetUrlRequest, String token) throws IOException;

    String getTCUrl(final EndpointGetUrlRequest endpointGetUrlRequest, String token) throws IOException;
}
