package com.prilavan.rest;

import com.prilavan.model.local.PriceAlert;
import com.prilavan.model.remote.AlertResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Price alerts of the push service; token is the trading session id.
 */
public interface AlertsService {

    @GET("alerts")
    Call<AlertResponse> getAlertList(@Query("token") String sessionId, @Query("acct") String accountId);

    @POST("alerts")
    Call<PriceAlert> addAlert(@Query("token") String sessionId, @Body PriceAlert alert);

    @PUT("alerts/{id}")
    Call<PriceAlert> editAlert(@Query("token") String sessionId, @Path("id") String alertId, @Body PriceAlert alert);

    @POST("alerts/{id}/reset")
    Call<PriceAlert> resetAlert(@Query("token") String sessionId, @Path("id") String alertId);

    @POST("alerts/{id}/off")
    Call<PriceAlert> turnAlertOff(@Query("token") String sessionId, @Path("id") String alertId);

    @DELETE("alerts/{id}")
    Call<Void> removeAlert(@Query("token") String sessionId, @Path("id") String alertId);
}
