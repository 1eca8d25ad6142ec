/*
 * Gson request body of six strings, each serialized under its own name. Five are fixed by the
 * constructor, and ticker can be set afterward.
 */
package com.prilavan.model.local;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EndpointGetUrlRequest {

    @Expose
    @SerializedName("user")
    private String user;

    @Expose
    @SerializedName("lang")
    private String lang;

    @Expose
    @SerializedName("usage")
    private String usage;

    @Expose
    @SerializedName("page")
    private String page;

    @Expose
    @SerializedName("ticker")
    private String ticker;

    /**
     * theme has no getter and ticker has only a setter, so both are read only by serialization;
     * under Gson's default settings a null ticker is left out.
     */
    @Expose
    @SerializedName("theme")
    private String theme;

    public EndpointGetUrlRequest(final String user, final String lang, final String usage, final String page, final String theme) {
        this.user = user;
        this.lang = lang;
        this.usage = usage;
        this.page = page;
        this.theme = theme;
    }

    public String getUser() {
        return user;
    }

    public String getLang() {
        return lang;
    }

    public String getUsage() {
        return usage;
    }

    public String getPage() {
        return page;
    }

    public void setTicker(final String ticker) {
        this.ticker = ticker;
    }
}
