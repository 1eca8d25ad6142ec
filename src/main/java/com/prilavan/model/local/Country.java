/*
 * Plain Gson target: id, name and code stay null when the JSON lacks them, and there are no
 * setters to fill them later.
 */
package com.prilavan.model.local;

/**
 * A country of the country map and of the bundled country codes (Gson, field names as JSON keys).
 */
public class Country {

    private String id;

    private String countryName;

    private String countryCode;

    public String getId() {
        return id;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
