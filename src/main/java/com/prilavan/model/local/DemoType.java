/*
 * Gson-mapped record of four strings: the JSON key Type goes to type, and rb, db and currencyId
 * map to fields of the same names. The constructor sets all four, but when Gson builds an instance
 * from JSON, any key missing from the input leaves its field null.
 */
package com.prilavan.model.local;

import com.google.gson.annotations.SerializedName;

public class DemoType {

    @SerializedName("Type")
    private String type;

    @SerializedName("rb")
    private String rb;

    @SerializedName("db")
    private String db;

    @SerializedName("currencyId")
    private String currencyId;

    public DemoType(String type, String rb, String db, String currencyId) {
        this.type = type;
        this.rb = rb;
        this.db = db;
        this.currencyId = currencyId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRb() {
        return rb;
    }

    public void setRb(String rb) {
        this.rb = rb;
    }

    public String getDb() {
        return db;
    }

    public void setDb(String db) {
        this.db = db;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }
}
