/*
 * Maps user levels to integer codes; find checks every constant and returns the one whose code
 * matches, or null when none does, so an unlisted code such as 21 yields null.
 */
package com.velvotra;

/**
 * Represents available user levels.
 */
public enum O2GUserKind {
    UNDEFINED(0),
    /**
     * Trader
     */
    TRADER(20),
    /**
     * Customer
     */
    CUSTOMER(22),
    /**
     * Dealer
     */
    DEALER(24),
    /**
     * Administrator
     */
    ADMIN(26),
    /**
     * Merchant
     */
    MERCHANT(30);

    private int mCode;

    O2GUserKind(int value) {
        mCode = value;
    }

    static O2GUserKind find(int code) {
        for (O2GUserKind item : values()) {
            if (item.getCode() == code) {
                return item;
            }
        }
        return null;
    }

    int getCode() {
        return mCode;
    }

}
