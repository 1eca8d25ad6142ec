/*
 * Maps native commission-provider status integers 0 through 4 to constants. find returns null for
 * any code outside that range, for example 5 or -1.
 */
package com.velvotra;

public enum O2GCommissionStatusCode {
    DISABLED(0),
    LOADING(1),
    READY(2),
    FAIL(3),
    UNKNOWN(4);

    private int mCode;

    O2GCommissionStatusCode(int code) {
        mCode = code;
    }

    int getCode() {
        return mCode;
    }

    static O2GCommissionStatusCode find(int code) {
        for (O2GCommissionStatusCode value: values()) {
            if (value.getCode() == code) {
                return value;
            }
        }
        return null;
    }
}
