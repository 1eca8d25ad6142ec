/*
 * find scans values() in declaration order and returns the first constant whose code equals the
 * argument, or null if none does. getCode is package-private, so only this package reads codes.
 */
package com.velvotra;

/**
 * Mode of the chart data session. The code has no mode of its own to set; an unknown code from
 * native gives null.
 */
public enum O2GChartSessionMode {
    ;

    private int mCode;

    O2GChartSessionMode(int code) {
        mCode = code;
    }

    int getCode() {
        return mCode;
    }

    static O2GChartSessionMode find(int code) {
        for (O2GChartSessionMode value : values()) {
            if (value.getCode() == code) {
                return value;
            }
        }
        return null;
    }
}
