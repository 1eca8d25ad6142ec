/*
 * Runs a token flow against the endpoints REST service and then fetches two URLs with a bearer
 * token. getInitialToken reads an XSRF token from the Set-Cookie headers. authenticate and
 * refreshToken store the returned refresh and access tokens in the shared preferences singleton
 * and return the access token. The endpointsService field is assigned only in getInitialToken and
 * refreshToken, so one of those must run before authenticate, getTipRanksUrl or getTCUrl. A
 * non-success HTTP status gives null, and an IOException from the blocking execute() calls passes
 * to the caller.
 */
package com.prilavan.domain.repository.endpoints;

import com.prilavan.model.local.EndpointAuthRequest;
import com.prilavan.model.local.EndpointGetUrlRequest;
import com.prilavan.model.local.EndpointGetUrlResponse;
import com.prilavan.model.local.EndpointTokenResponse;
import com.prilavan.rest.EndpointsService;
import com.prilavan.rest.RestClient;
import com.prilavan.util.SharedPrefsUtil;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Response;

public class EndpointsRepository implements IEndpointsRepository {

    private EndpointsService endpointsService;
    /**
     * Holds the tokens between calls: saveTokens writes them and generateTokenConcat reads the
     * refresh token back.
     */
    private SharedPrefsUtil sharedPrefsUtil = SharedPrefsUtil.getInstance();

    @Inject
    public EndpointsRepository() {
    }

    @Override
    public String getInitialToken(String userName, String connName) throws IOException {
        // Replaces the service for the given connection name; later calls that do not take a
        // connection name reuse this one.
        endpointsService = RestClient.getEndpointsService(connName);
        Response<Void> initalTokenResponse = endpointsService.getInitialToken(userName).execute();
        if (initalTokenResponse.isSuccessful()) {
            // A response can carry several Set-Cookie headers, and values() returns all of them in
            // order for parseToken to search.
            List<String> cookies = initalTokenResponse.headers().values("Set-Cookie");
            return parseToken(cookies);
        } else {
            return null;
        }
    }

    @Override
    public String authenticate(final EndpointAuthRequest endpointAuthRequest, String token) throws IOException {
        // Uses the service built by the most recent getInitialToken or refreshToken call.
        Response<EndpointTokenResponse> tokenResponse = endpointsService.authenticate(endpointAuthRequest).execute();
        if (tokenResponse.isSuccessful()) {
            EndpointTokenResponse authResponse = tokenResponse.body();
            return saveTokens(authResponse);
        }
        return null;
    }

    /**
     * Null body returns null and stores nothing; otherwise both tokens are stored as given, even
     * if null, and the access token is returned.
     */
    private String saveTokens(EndpointTokenResponse authResponse) {
        String accessToken = null;
        String refreshToken;

        if (authResponse == null) return null;

        refreshToken = authResponse.getRefreshToken();
        sharedPrefsUtil.setRefreshToken(refreshToken);

        accessToken = authResponse.getAccessToken();
        sharedPrefsUtil.setAccessToken(accessToken);

        return accessToken;
    }

    /**
     * A stored refresh token "r1" gives "Bearer r1", which is sent as the refresh call's
     * authorization value.
     */
    private String generateTokenConcat() {
        return "Bearer " + sharedPrefsUtil.getRefreshToken();
    }

    @Override
    public String refreshToken(String connName) throws IOException {
        Response<EndpointTokenResponse> refreshedTokenResponse;
        endpointsService = RestClient.getEndpointsService(connName);
        String token = generateTokenConcat();
        // On success both stored tokens are replaced; on failure the old ones stay in preferences
        // and null is returned.
        refreshedTokenResponse = endpointsService.refresh(token).execute();
        if (refreshedTokenResponse.isSuccessful()) {
            EndpointTokenResponse freshToken = refreshedTokenResponse.body();
            return saveTokens(freshToken);
        }
        return null;
    }

    @Override
    public String getTipRanksUrl(final EndpointGetUrlRequest endpointGetUrlRequest, final String token) throws IOException {
        Response<EndpointGetUrlResponse> tipRanksResponse;
        // The caller passes the bare token and the "Bearer " prefix is added here; getTCUrl builds
        // its header the same way.
        tipRanksResponse = endpointsService.getTipRanksUrl("Bearer " + token, endpointGetUrlRequest).execute();
        if (tipRanksResponse.isSuccessful()) {
            EndpointGetUrlResponse locationResponse = tipRanksResponse.body();
            String url = locationResponse.getUrl();
            System.out.println("url: " + url);
            return url;
        }
        return null;
    }

    @Override
    public String getTCUrl(final EndpointGetUrlRequest endpointGetUrlRequest, String token) throws IOException {
        Response<EndpointGetUrlResponse> tcResponse;
        tcResponse = endpointsService.getTCUrl("Bearer " + token, endpointGetUrlRequest).execute();
        if (tcResponse.isSuccessful()) {
            EndpointGetUrlResponse locationResponse = tcResponse.body();
            String url = locationResponse.getUrl();
            System.out.println("url: " + url);
            return url;
        }
        return null;
    }

    /**
     * Takes the text between "=" and the next ";" (or the end) after XSRF-TOKEN, so "XSRF-TOKEN=abc; Path=/"
     * gives "abc". Only the first matching cookie is used.
     */
    private String parseToken(List<String> cookies) {
        String token;
        for (String s : cookies) {
            if (s.contains("XSRF-TOKEN")) {
                // Cutting at the cookie name first makes the "=" found next the one after
                // XSRF-TOKEN, not one from an earlier cookie.
                String result = s.substring(s.indexOf("XSRF-TOKEN"));
                String temp = result.substring(result.indexOf("=") + 1);
                int end = temp.indexOf(";");
                token = end < 0 ? temp : temp.substring(0, end);
                return token;
            }
        }
        // Reached for an empty list or when no cookie contains the name, and getInitialToken
        // passes this null on.
        return null;
    }
}
