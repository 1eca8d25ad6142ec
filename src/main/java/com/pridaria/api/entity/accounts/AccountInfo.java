/*
 * A read-only view of an account; the type field has no getter here, so only subclasses and
 * package code can read it.
 */
package com.pridaria.api.entity.accounts;

/**
 * Short summary of an account: its id, name and kind. All three start null until
 * AccountInfoBuilder sets them.
 */
public class AccountInfo {
    protected String id;
    protected String name;
    protected String type;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
