package com.prilavan.model.remote;

/**
 * Reply of the demo registration, read from the JSON inside the JSONP callback.
 */
public class DemoRegisterResponse {

    private String username;

    private String password;

    private String errors;

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getErrors() {
        return errors;
    }
}
