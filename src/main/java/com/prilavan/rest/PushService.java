/*
 * Every call carries the session id as the token query parameter, against the base URL passed to
 * RestClient.getPushService. Calls returning Void ignore the reply body.
 */
package com.prilavan.rest;

import com.prilavan.model.local.OptiMoveRequest;
import com.prilavan.model.local.Subscription;
import com.prilavan.model.remote.TopicsResponse;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Push subscriptions, language and topics of the push service; token is the trading session id.
 */
public interface PushService {

    @GET("subscription")
    Call<Subscription> getSubscription(@Query("token") String sessionId, @Query("acct") String accountId);

    /**
     * The subscription is serialized by Gson as the JSON body of the POST.
     */
    @POST("subscription")
    Call<Void> setSubscription(@Query("token") String sessionId, @Body Subscription subscription);

    @POST("language")
    Call<Void> setLanguage(@Query("token") String sessionId, @Query("lang") String lang);

    @GET("topics")
    Call<TopicsResponse> getTopics(@Query("token") String sessionId);

    /**
     * The raw ResponseBody is returned unparsed, so the caller must read and close it.
     */
    @POST("optimove")
    Call<ResponseBody> setOptiMove(@Query("token") String sessionId, @Query("acct") String accountId, @Body OptiMoveRequest request);
}
