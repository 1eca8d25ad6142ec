/*
 * Gson target holding three separate lists from one reply; any list missing from the JSON stays
 * null, so readers must check before iterating.
 */
package com.prilavan.model.local;

import java.util.List;

/**
 * Reply of the country map service: countries, their currencies and the demo types per currency.
 */
public class CountryMapResponse {

    private List<Country> countryList;

    private List<Currency> currencyList;

    private List<DemoType> demoTypeList;

    public List<Country> getCountryList() {
        return countryList;
    }

    public List<Currency> getCurrencyList() {
        return currencyList;
    }

    public List<DemoType> getDemoTypeList() {
        return demoTypeList;
    }
}
