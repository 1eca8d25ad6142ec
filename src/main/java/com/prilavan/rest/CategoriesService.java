/*
 * Both methods hit the same data path and differ only in reply type. The caller must pass the type
 * value that matches the method, "cat" for getCategories and "alt" for getMappings, or Gson parses
 * the wrong shape.
 */
package com.prilavan.rest;

import com.prilavan.model.local.CategoriesResponse;
import com.prilavan.model.local.SSCFDResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Symbol-info service: instrument categories (type "cat") and symbol mappings (type "alt").
 */
public interface CategoriesService {

    @GET("data")
    Call<CategoriesResponse> getCategories(@Query("type") String type, @Query("lc") String locale, @Query("app") String app);

    @GET("data")
    Call<SSCFDResponse> getMappings(@Query("type") String type, @Query("lc") String locale, @Query("app") String app);
}
