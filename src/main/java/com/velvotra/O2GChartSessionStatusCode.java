/*
 * Maps native chart-session status integers to constants. find scans values() in order and returns
 * null for any code that has no constant, such as 2 or 7, rather than UNKNOWN.
 */
package com.velvotra;

public enum O2GChartSessionStatusCode {
    DISCONNECTED(0),
    CONNECTING(1),
    CONNECTED(3),
    RECONNECTING(4),
    DISCONNECTING(5),
    SESSION_LOST(6),
    UNKNOWN(8);

    private int mCode;

    O2GChartSessionStatusCode(int code) {
        mCode = code;
    }

    int getCode() {
        return mCode;
    }

    static O2GChartSessionStatusCode find(int code) {
        for (O2GChartSessionStatusCode value: values()) {
            if (value.getCode() == code) {
                return value;
            }
        }
        return null;
    }
}
