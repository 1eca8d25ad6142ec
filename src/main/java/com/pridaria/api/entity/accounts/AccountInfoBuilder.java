/*
 * Sets the three protected AccountInfo fields one at a time with no checks, so any field left
 * unset stays null in the built object.
 */
package com.pridaria.api.entity.accounts;

/**
 * build returns this same object, so later setter calls also change an AccountInfo already handed
 * out.
 */
public class AccountInfoBuilder extends AccountInfo {

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public AccountInfo build() {
        return this;
    }
}
