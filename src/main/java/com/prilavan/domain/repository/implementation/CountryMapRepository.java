/*
 * Fetches country mappings through a service taken from RestClient once, when the repository is
 * constructed.
 */
package com.prilavan.domain.repository.implementation;

import com.prilavan.domain.repository.interf.ICountryMapRepository;
import com.prilavan.model.local.CountryMapResponse;
import com.prilavan.rest.CountryMapService;
import com.prilavan.rest.RestClient;

import java.io.IOException;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;

public class CountryMapRepository implements ICountryMapRepository {

    private final CountryMapService mCountryMapService;

    @Inject
    public CountryMapRepository() {
        mCountryMapService = RestClient.getCountryMapService();
    }

    @Override
    public CountryMapResponse getCountryMappings() throws IOException {
        final Call<CountryMapResponse> call = mCountryMapService.getCountryMappings();
        final Response<CountryMapResponse> mapResponse = call.execute();
        CountryMapResponse result = null;
        if (mapResponse.isSuccessful()) {
            result = mapResponse.body();
        }
        return result;
    }
}
