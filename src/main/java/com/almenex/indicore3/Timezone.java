/*
 * Maps each timezone constant to a fixed integer code used across the native boundary; find turns
 * a code back into a constant.
 */
package com.almenex.indicore3;

public enum Timezone {
    TIMEZONE_EST(1),
    TIMEZONE_GMT(2),
    TIMEZONE_LOC(3),
    TIMEZONE_DISP(4),
    TIMEZONE_SERV(5),
    TIMEZONE_FINANCIAL(6);

    private int mCode;

    Timezone(int code) {
        mCode = code;
    }

    int getCode() {
        return mCode;
    }

    /**
     * Linear scan over the constants: find(2) gives TIMEZONE_GMT, while a code with no match, such
     * as 0, gives null.
     */
    public static Timezone find(int code) {
        for (Timezone e : Timezone.values()) {
            if (e.getCode() == code) {
                return e;
            }
        }
        return null;
    }
}
