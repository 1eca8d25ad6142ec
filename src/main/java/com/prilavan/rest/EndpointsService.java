/*
 * The base URL built by RestClient.getEndpointsService already ends in endpoints/ plus the
 * connection name, so these relative paths resolve per connection. For example, token resolves to
 * the web services URL followed by endpoints/<name>/token.
 */
package com.prilavan.rest;

import com.prilavan.model.local.EndpointAuthRequest;
import com.prilavan.model.local.EndpointGetUrlRequest;
import com.prilavan.model.local.EndpointGetUrlResponse;
import com.prilavan.model.local.EndpointTokenResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Endpoints of one connection: an XSRF cookie for a user, access and refresh tokens, and the URLs
 * of the research widgets. authorization is "Bearer " and a token.
 */
public interface EndpointsService {

    /**
     * The reply body is discarded, so whatever this call yields comes from the response itself.
     */
    @GET("token")
    Call<Void> getInitialToken(@Query("user") String userName);

    @POST("authenticate")
    Call<EndpointTokenResponse> authenticate(@Body EndpointAuthRequest request);

    /**
     * refresh sends no body; the token to renew travels only in the Authorization header.
     */
    @POST("refresh")
    Call<EndpointTokenResponse> refresh(@Header("Authorization") String authorization);

    /**
     * Both URL calls post the same request type and get the same response type; only the path
     * differs.
     */
    @POST("tipranks/url")
    Call<EndpointGetUrlResponse> getTipRanksUrl(@Header("Authorization") String authorization, @Body EndpointGetUrlRequest request);

    @POST("tc/url")
    Call<EndpointGetUrlResponse> getTCUrl(@Header("Authorization") String authorization, @Body EndpointGetUrlRequest request);
}
