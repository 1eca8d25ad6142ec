/*
 * Gson target whose countryId refers to a country; fields stay null when missing from the JSON,
 * and nothing sets them later.
 */
package com.prilavan.model.local;

/**
 * A demo account currency offered for a country (Gson, field names as JSON keys).
 */
public class Currency {

    private String id;

    private String name;

    private String countryId;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCountryId() {
        return countryId;
    }
}
