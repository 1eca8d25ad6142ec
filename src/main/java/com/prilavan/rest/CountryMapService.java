/*
 * One parameterless GET under the web services URL, parsed by Gson into a CountryMapResponse.
 */
package com.prilavan.rest;

import com.prilavan.model.local.CountryMapResponse;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Countries, their currencies and the demo account types of the demo registration.
 */
public interface CountryMapService {

    @GET("demo/countries")
    Call<CountryMapResponse> getCountryMappings();
}
