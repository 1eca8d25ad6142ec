/*
 * Holds the demo registration reply and has no setters; if the reader finds no errors key, the
 * list stays null, since no constructor sets it.
 */
package com.prilavan.model.remote;

import java.util.List;

/**
 * Reply of the demo registration, read from the JSON inside the JSONP callback; errors is empty
 * when the account was opened.
 */
public class DemoRegisterResponse {

    private String username;

    private String password;

    private List<String> errors;

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public List<String> getErrors() {
        return errors;
    }
}
