/*
 * Holds the user's HTTP proxy choice as a mutable bean: whether the proxy is on, the server and
 * port, and, when authEnabled is set, the user name and password it uses.
 */
package com.prilavan.model.local;

/**
 * HTTP proxy the trading session goes through, as the user configured it.
 */
public class ProxySettings {

    private boolean proxyEnabled;

    private String server;

    /**
     * Stays 0 until setPort runs; no range check is made.
     */
    private int port;

    private boolean authEnabled;

    private String user;

    private String pass;

    /**
     * Only proxyEnabled is set here; server, user and pass stay null, port 0 and authEnabled false
     * until their setters run.
     */
    public ProxySettings(boolean proxyEnabled) {
        this.proxyEnabled = proxyEnabled;
    }

    public boolean getProxyEnabled() {
        return proxyEnabled;
    }

    public void setProxyEnabled(boolean proxyEnabled) {
        this.proxyEnabled = proxyEnabled;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public boolean isAuthEnabled() {
        return authEnabled;
    }

    public void setAuthEnabled(boolean authEnabled) {
        this.authEnabled = authEnabled;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }
}
