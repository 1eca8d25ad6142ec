/*
 * Mutable set of values for registering a demo account: last name, email, country, values named db
 * and rb, currency, and two flags. Every field starts as null or false and is filled through
 * setters; nothing here checks that a field has been set or is well formed.
 */
package com.prilavan.model.local;

public class DemoRegisterParams {

    private String lastName;
    private String email;
    /**
     * Both boolean flags start false, so a fresh instance reports no opt-in for either until its
     * setter is called.
     */
    private boolean shouldReceiveEmails;
    private String country;
    private String dbName;
    private String rbName;
    private String currency;
    private boolean shouldSendSocial;

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean getShouldReceiveEmails() {
        return shouldReceiveEmails;
    }

    public void setShouldReceiveEmails(boolean shouldReceiveEmails) {
        this.shouldReceiveEmails = shouldReceiveEmails;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getDbName() {
        return dbName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public String getRbName() {
        return rbName;
    }

    public void setRbName(String rbName) {
        this.rbName = rbName;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setShouldSendSocial(boolean shouldSendSocial) {
        this.shouldSendSocial = shouldSendSocial;
    }

    public boolean getShouldSendSocial() {
        return shouldSendSocial;
    }
}
