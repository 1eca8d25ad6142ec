/*
 * Every registration field goes out as a query parameter of one GET. The String return type lets
 * ScalarsConverterFactory hand back the raw JSONP text for the caller to unwrap.
 */
package com.prilavan.rest;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Demo account registration; the reply is JSONP text ("callback({...});").
 */
public interface DemoService {

    /**
     * encoded = true makes Retrofit send coreg as given, without URL-encoding it, so the caller
     * must pass it already encoded.
     */
    @GET("demo/register")
    Call<String> registerForDemo(@Query("rb") String rb, @Query("db") String db, @Query("format") String format,
                                 @Query("lastName") String lastName, @Query("email") String email,
                                 @Query("country") String country, @Query("receiveEmails") String receiveEmails,
                                 @Query("sendSocial") String sendSocial, @Query(value = "coreg", encoded = true) String coreg,
                                 @Query("adid") String adid);
}
