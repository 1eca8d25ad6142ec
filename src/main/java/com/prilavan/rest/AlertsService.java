/*
 * Retrofit turns each abstract method into an HTTP call against the base URL given to
 * RestClient.getAlertsService. The default methods keep a session-first argument order for callers
 * and only reorder the arguments into the annotated ById methods. A returned Call does nothing
 * until the caller executes or enqueues it.
 */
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
 * Price alerts of the push service; token is the trading session id. Retrofit wants a path
 * parameter before the query ones, so the calls on one alert hand on to a form taking the id first.
 */
public interface AlertsService {

    @GET("alerts")
    Call<AlertResponse> getAlertList(@Query("token") String sessionId, @Query("acct") String accountId);

    /**
     * The alert is serialized by Gson as the JSON body, and the reply body is parsed back into a
     * PriceAlert.
     */
    @POST("alerts")
    Call<PriceAlert> addAlert(@Query("token") String sessionId, @Body PriceAlert alert);

    default Call<PriceAlert> editAlert(String sessionId, String alertId, PriceAlert alert) {
        return editAlertById(alertId, sessionId, alert);
    }

    default Call<PriceAlert> resetAlert(String sessionId, String alertId) {
        return resetAlertById(alertId, sessionId);
    }

    default Call<PriceAlert> turnAlertOff(String sessionId, String alertId) {
        return turnAlertOffById(alertId, sessionId);
    }

    /**
     * Void means the body of the delete reply is ignored, so success is judged only from the
     * response status.
     */
    default Call<Void> removeAlert(String sessionId, String alertId) {
        return removeAlertById(alertId, sessionId);
    }

    /**
     * Example: editAlertById("42", "s1", a) sends PUT alerts/42?token=s1 with a as the JSON body.
     */
    @PUT("alerts/{id}")
    Call<PriceAlert> editAlertById(@Path("id") String alertId, @Query("token") String sessionId, @Body PriceAlert alert);

    @POST("alerts/{id}/reset")
    Call<PriceAlert> resetAlertById(@Path("id") String alertId, @Query("token") String sessionId);

    @POST("alerts/{id}/off")
    Call<PriceAlert> turnAlertOffById(@Path("id") String alertId, @Query("token") String sessionId);

    @DELETE("alerts/{id}")
    Call<Void> removeAlertById(@Path("id") String alertId, @Query("token") String sessionId);
}
