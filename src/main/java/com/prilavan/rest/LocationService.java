/*
 * The typed overload lets the caller pick the format and gets a LocationResponse from Gson. The
 * other overload fixes format=json in the path and gets raw text from the scalars converter.
 */
package com.prilavan.rest;

import com.prilavan.model.remote.LocationResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The caller's country and IP address.
 */
public interface LocationService {

    @GET("location")
    Call<LocationResponse> getLocation(@Query("format") String format);

    /**
     * The same reply as text, for the older location code.
     */
    @GET("location?format=json")
    Call<String> getLocation();
}
