/*
 * Enumerates timeframe units with the integer codes passed to and from native code; find maps a
 * code back to its constant.
 */
package com.velvotra;

/**
 *  Timeframe unit types
 */
public enum O2GTimeframeUnit {
    TICK(0),
    MIN(1),
    HOUR(2),
    DAY(3),
    WEEK(4),
    MONTH(5),
    YEAR(6);

    private int mCode;

    O2GTimeframeUnit(int code) {
        mCode = code;
    }

    static O2GTimeframeUnit find(int code) {
        for (O2GTimeframeUnit unit : values()) {
            if (unit.getCode() == code)
                return unit;
        }
        // Any code outside 0 to 6 gives null.
        return null;
    }

    int getCode() {
        return mCode;
    }
}
