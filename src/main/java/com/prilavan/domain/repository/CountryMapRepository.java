/*
 * Fetches country mappings from the REST service and reports them through a DataResponseListener.
 * The Retrofit call is enqueued asynchronously, so getCountryMappings() returns at once and the
 * listener fires later from Retrofit's callback.
 */
package com.prilavan.domain.repository;

import com.prilavan.domain.callback.DataResponseListener;
import com.prilavan.model.local.CountryMapResponse;
import com.prilavan.rest.CountryMapService;
import com.prilavan.rest.RestClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Repository to get country mappings
 */
public class CountryMapRepository {
    private static CountryMapRepository sInstance = null;

    private CountryMapService mCountryMapService;

    private CountryMapRepository() {
        // The service is obtained once, when the singleton is built, and reused for every request.
        mCountryMapService = RestClient.getCountryMapService();
    }

    public static CountryMapRepository getInstance() {
        if (sInstance == null) {
            synchronized (CountryMapRepository.class) {
                if (sInstance == null) {
                    sInstance = new CountryMapRepository();
                }
            }
        }
        return sInstance;
    }

    public void getCountryMappings(final DataResponseListener<CountryMapResponse> responseListener) {
        mCountryMapService.getCountryMappings().enqueue(new Callback<CountryMapResponse>() {
            @Override
            public void onResponse(Call<CountryMapResponse> call,
                                   Response<CountryMapResponse> response) {
                // Only a 2xx status counts as loaded, and its body is passed on even if null; any
                // other status, and network or conversion failures reaching onFailure, become
                // onDataLoadFailed() with no error details.
                if (response.isSuccessful()) {
                    responseListener.onDataLoaded(response.body());
                } else {
                    responseListener.onDataLoadFailed();
                }
            }

            @Override
            public void onFailure(Call<CountryMapResponse> call, Throwable t) {
                responseListener.onDataLoadFailed();
            }
        });
    }
}
