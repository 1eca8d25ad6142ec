/*
 * Login request body serialized with Gson. @SerializedName sets the JSON keys, and @Expose matters
 * only when the Gson instance is built to require it. Six values are fixed at construction and
 * only ticker can be set later; an unset ticker stays null, and Gson omits null fields by default.
 */
package com.prilavan.model.local;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EndpointAuthRequest implements Serializable {

    @Expose
    @SerializedName("tradingSessionId")
    private String tradingSessionId;

    @Expose
    @SerializedName("tradingSessionSubId")
    private String tradingSessionSubId;

    @Expose
    @SerializedName("loginId")
    private String loginId;

    /**
     * The JSON key is password, not the field name, so renaming the field leaves the output
     * unchanged.
     */
    @Expose
    @SerializedName("password")
    private String loginPassword;

    @Expose
    @SerializedName("lang")
    private String lang;

    /**
     * appName has no getter; it is read only through serialization.
     */
    @Expose
    @SerializedName("appName")
    private String appName;

    @Expose
    @SerializedName("ticker")
    private String ticker;

    public EndpointAuthRequest(final String tradingSessionId, final String tradingSessionSubId, final String loginId, final String loginPassword, final String lang,
                               final String appName) {
        this.tradingSessionId = tradingSessionId;
        this.tradingSessionSubId = tradingSessionSubId;
        this.loginId = loginId;
        this.loginPassword = loginPassword;
        this.lang = lang;
        this.appName = appName;
    }

    public String getTradingSessionId() {
        return tradingSessionId;
    }

    public String getTradingSessionSubId() {
        return tradingSessionSubId;
    }

    public String getLoginId() {
        return loginId;
    }

    public String getLoginPassword() {
        return loginPassword;
    }

    public String getLang() {
        return lang;
    }

    public void setTicker(final String ticker) {
        this.ticker = ticker;
    }

    public String getTicker() {
        return ticker;
    }
}
