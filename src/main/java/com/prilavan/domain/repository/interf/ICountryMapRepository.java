/*
 * Declares fetching of country mappings as one response, which can throw IOException.
 */
package com.prilavan.domain.repository.interf;

import com.prilavan.model.local.CountryMapResponse;

import java.io.IOException;

public interface ICountryMapRepository {

    CountryMapResponse getCountryMappings() throws IOException;
}
