/*
 * Static pass-throughs to native logging. enableLogs switches logging on or off, and popLogMessage
 * returns whatever string the native export call gives back.
 */
package com.velvotra;

public class O2GLogger {

    private static native void enableLogsNative(boolean enable);

    private static native String popExportNative();

    public static void enableLogs(boolean enable) {
        enableLogsNative(enable);
    }

    public static String popLogMessage() {
        return popExportNative();
    }
}
