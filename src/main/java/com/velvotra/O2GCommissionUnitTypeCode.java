/*
 * Maps native commission unit-type integers to constants. Only codes 0 to 5 and -1 have constants,
 * and find returns null for anything else, such as 6, rather than UNKNOWN.
 */
package com.velvotra;

public enum O2GCommissionUnitTypeCode {
    PER_LOT(0),
    PER_LOT_CONV(1),
    PER_TRADE(2),
    PER_ORDER(3),
    PER_ORDER_CONV(4),
    BASIS_POINTS(5),
    UNKNOWN(-1);

    private int mCode;

    O2GCommissionUnitTypeCode(int code) {
        mCode = code;
    }

    int getCode() {
        return mCode;
    }

    static O2GCommissionUnitTypeCode find(int code) {
        for (O2GCommissionUnitTypeCode value: values()) {
            if (value.getCode() == code) {
                return value;
            }
        }
        return null;
    }
}
