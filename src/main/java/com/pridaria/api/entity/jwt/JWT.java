/*
 * Holds seven session and user strings; create() assigns each argument unchanged, null included,
 * and the getters return them with no parsing or validation of the values.
 */
package com.pridaria.api.entity.jwt;

public class JWT {
    /**
     * Every field starts as an empty string, so a JWT made with the default constructor instead of
     * create() returns empty strings from all getters rather than null.
     */
    protected String tradingSessionId = "";
    protected String tradingSessionSubId = "";
    protected String sessionId = "";
    protected String userId = "";
    protected String userKind = "";
    protected String login = "";
    protected String ssoToken = "";

    public static JWT create(String tradingSessionId, String tradingSessionSubId, String sessionId, String userId, String userKind, String login, String ssoToken){
        JWT jwt = new JWT();
        jwt.tradingSessionId = tradingSessionId;
        jwt.tradingSessionSubId = tradingSessionSubId;
        jwt.sessionId = sessionId;
        jwt.userId = userId;
        jwt.userKind = userKind;
        jwt.login = login;
        jwt.ssoToken = ssoToken;
        return jwt;
    }

    public String getLogin() {
        return login;
    }

    public String getUserKind() {
        return userKind;
    }

    public String getUserId() {
        return userId;
    }

    public String getTradingSessionId() {
        return tradingSessionId;
    }

    public String getTradingSessionSubId() {
        return tradingSessionSubId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSsoToken() {
        return ssoToken;
    }
};
