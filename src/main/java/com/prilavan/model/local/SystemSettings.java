/*
 * Holds server-side system properties as a mutable bean, with a getter and setter per field and no
 * logic. Values are stored as given: nothing checks, parses or converts them, so endTradingDay and
 * baseTimeZone stay raw strings for callers to interpret.
 */
package com.prilavan.model.local;

/**
 * System properties of the trading server that the app uses.
 */
public class SystemSettings {

    private String fxmaIb;

    private String dbName;

    /**
     * Stored as a plain string, not a parsed URL, so malformed values pass through.
     */
    private String categoriesUrl;

    private String systemType;

    /**
     * Stays 0 until setMaxRateDiff runs.
     */
    private int maxRateDiff;

    /**
     * Stored as the server gives it, with no check of the currency code.
     */
    private String baseCurrency;

    private String connectionName;

    private boolean unlimitedSubs;

    /**
     * Stored as the server sent it; any time format is left to callers to parse.
     */
    private String endTradingDay;

    /**
     * A raw string; no time zone lookup happens here.
     */
    private String baseTimeZone;

    public String getFxmaIb() {
        return fxmaIb;
    }

    public void setFxmaIb(String fxmaIb) {
        this.fxmaIb = fxmaIb;
    }

    public String getDbName() {
        return dbName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public String getCategoriesUrl() {
        return categoriesUrl;
    }

    public void setCategoriesUrl(String categoriesUrl) {
        this.categoriesUrl = categoriesUrl;
    }

    public String getSystemType() {
        return systemType;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    public int getMaxRateDiff() {
        return maxRateDiff;
    }

    public void setMaxRateDiff(int maxRateDiff) {
        this.maxRateDiff = maxRateDiff;
    }

    public String getBaseCurrency() {
        return baseCurrency;
    }

    public void setBaseCurrency(String baseCurrency) {
        this.baseCurrency = baseCurrency;
    }

    public String getConnectionName() {
        return connectionName;
    }

    public void setConnectionName(String connectionName) {
        this.connectionName = connectionName;
    }

    public boolean getUnlimitedSubs() {
        return unlimitedSubs;
    }

    public void setUnlimitedSubs(boolean unlimitedSubs) {
        this.unlimitedSubs = unlimitedSubs;
    }

    public String getEndTradingDay() {
        return endTradingDay;
    }

    public void setEndTradingDay(String endTradingDay) {
        this.endTradingDay = endTradingDay;
    }

    public String getBaseTimeZone() {
        return baseTimeZone;
    }

    public void setBaseTimeZone(String baseTimeZone) {
        this.baseTimeZone = baseTimeZone;
    }
}
