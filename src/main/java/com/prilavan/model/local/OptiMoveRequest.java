/*
 * Write-only request body: callers fill it through setters, and it has no getters, so only
 * whatever serializes the body reads its fields. kind is a primitive int and stays 0 when setKind
 * is never called, while the string fields stay null.
 */
package com.prilavan.model.local;

/**
 * Body of the Optimove registration sent to the push service.
 */
public class OptiMoveRequest {

    private String acct;

    private String login;

    private String lang;

    private int kind;

    private String db;

    private String conn;

    private String topics;

    public void setAcct(String acct) {
        this.acct = acct;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setDb(String db) {
        this.db = db;
    }

    public void setConn(String conn) {
        this.conn = conn;
    }

    public void setTopics(String topics) {
        this.topics = topics;
    }
}
