/*
 * Same data path as CategoriesService.getMappings, but under the CAS/ base and with a numeric v
 * parameter in place of app.
 */
package com.prilavan.rest;

import com.prilavan.model.local.SSCFDResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Symbol mappings of the symbol-info service, as the older offers code asks for them.
 */
public interface SSCFDMapperService {

    @GET("data")
    Call<SSCFDResponse> getMappings(@Query("type") String type, @Query("v") int version, @Query("lc") String locale);
}
