/*
 * Adds nothing to AccountLocal: equality, hashing and parcelling are inherited, so an Account
 * equals an AccountLocal with the same username.
 */
package com.prilavan.model.local;

/**
 * The older name of a remembered login, used by the older login code: the same as AccountLocal.
 */
public class Account extends AccountLocal {

    public Account(String username, String password, ConnectionType connectionType) {
        super(username, password, connectionType);
    }
}
