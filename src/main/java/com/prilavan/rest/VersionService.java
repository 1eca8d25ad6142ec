/*
 * One parameterless GET under the web services URL; Gson parses the reply into a VersionResponse.
 */
package com.prilavan.rest;

import com.prilavan.model.remote.VersionResponse;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The current app version and the oldest one still supported.
 */
public interface VersionService {

    @GET("version")
    Call<VersionResponse> checkVersion();
}
