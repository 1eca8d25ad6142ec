/*
 * Holds a login's push subscription as a bean; only sub can be read back, while login, lang, kind,
 * db, conn and acct are write-only here.
 */
package com.prilavan.model.local;

/**
 * Push subscription of a login: sub is a bit set of the subscribed notification groups.
 */
public class Subscription {

    /**
     * Each group is one bit: with groups at bits 0 and 2 subscribed, sub is 1 + 4 = 5.
     */
    private int sub;

    private String login;

    private String lang;

    private int kind;

    private String db;

    private String conn;

    private String acct;

    public int getSub() {
        return sub;
    }

    public void setSub(int sub) {
        this.sub = sub;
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

    public void setAcct(String acct) {
        this.acct = acct;
    }
}
