/*
 * Four rate kinds, each with a fixed int code. find scans the constants for a matching code and
 * returns null when none matches, for example find(5).
 */
package com.prilavan.model.builder;

public enum RateType {
    RATE_NONE (0),
    RATE_NON_PEGGED (1),
    RATE_PEGGED_OPEN (2),
    RATE_PEGGED_CLOSE (3)
    ;

    private final int code;

    RateType(int code) {
        this.code = code;
    }

    static RateType find(int code) {
        for (RateType type : RateType.values()) {
            if (type.getCode() == code) return type;
        }

        return null;
    }

    int getCode() {
        return code;
    }
}
