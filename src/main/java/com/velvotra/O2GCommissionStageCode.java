/*
 * Maps native commission-stage integers to constants. find(-1) yields UNKNOWN, but any other
 * unmatched code, such as 3, yields null.
 */
package com.velvotra;

public enum O2GCommissionStageCode {
    OPEN(0),
    CLOSE(1),
    ANY_DEAL(2),
    UNKNOWN(-1);

    private int mCode;

    O2GCommissionStageCode(int code) {
        mCode = code;
    }

    int getCode() {
        return mCode;
    }

    static O2GCommissionStageCode find(int code) {
        for (O2GCommissionStageCode value: values()) {
            if (value.getCode() == code) {
                return value;
            }
        }
        return null;
    }
}
