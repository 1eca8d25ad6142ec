/*
 * Both calls key on the device id. getToken reads the current binding as a PushyToken, and
 * bindToken sends the new token as a query parameter and discards the reply body.
 */
package com.prilavan.rest;

import com.prilavan.model.local.PushyToken;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Push-bind service: the push token bound to a device, and binding a new one.
 */
public interface PushBindService {

    @GET("token")
    Call<PushyToken> getToken(@Query("deviceId") String deviceId);

    @POST("bind")
    Call<Void> bindToken(@Query("deviceId") String deviceId, @Query("token") String token);
}
