/*
 * Void discards the body; callers judge reachability from isSuccessful or from a network failure.
 */
package com.prilavan.rest;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Connection test: any 2xx reply means the services can be reached.
 */
public interface ConnectionTestService {

    @GET("ping")
    Call<Void> checkConnectionStatus();
}
