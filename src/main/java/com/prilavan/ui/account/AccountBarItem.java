/*
 * Extends CheckedItem with a mutable display value and a fixed type. AccountFragment rewrites the
 * value on each account update, and its adapter reads the type to choose between plain text and a
 * progress bar.
 */
package com.prilavan.ui.account;

import com.prilavan.model.local.CheckedItem;

/**
 * One figure of the account bar (account id, balance, equity, margins...). The name is a string
 * resource id, the checked flag says whether the bar shows it, and the value holds its last
 * formatted figure.
 */
public class AccountBarItem extends CheckedItem {

    public enum AccountBarType {
        TEXT,
        PROGRESS
    }

    /**
     * Held as already formatted text; for PROGRESS items the adapter turns it back into a number
     * for the bar.
     */
    private String value;
    private AccountBarType type;

    public AccountBarItem(int nameId, boolean isChecked, String value, AccountBarType type) {
        super(nameId, isChecked);
        this.value = value;
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public AccountBarType getType() {
        return type;
    }
}
