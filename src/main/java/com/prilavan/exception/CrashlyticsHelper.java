/*
 * Collects time-stamped breadcrumbs (screens, events and connection states) as Crashlytics custom
 * keys in one process-wide builder, and records exceptions. Callers reach it through
 * getInstance(). Logged entries stay only in the builder until addLogs() copies them into
 * Crashlytics, so addLogs must run before an exception is recorded if the keys are to go with it.
 * Each key is the time of day plus a kind suffix, so two entries of the same kind logged within
 * one second produce identical keys.
 */
package com.prilavan.exception;

import com.pridaria.api.interfaces.connection.IConnectionStatus;
import com.prilavan.util.DateTimeUtil;
import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Calendar;

public class CrashlyticsHelper {

    private static final String EVENT = "Event";
    private static final String SCREEN = "Screen";
    private static final String SESSION_STATUS = "SessionStatus";

    /**
     * volatile makes the double-checked locking in getInstance work: other threads see either null
     * or a fully constructed helper.
     */
    private static volatile CrashlyticsHelper sInstance;

    /**
     * Accumulates every entry for the life of the process and is never cleared here, so each
     * addLogs call sends all entries logged so far.
     */
    private final CustomKeysAndValues.Builder eventKeysBuilder;
    private String orderLogs;

    /**
     * Runs once, on the first getInstance call, which also triggers sending any crash reports
     * Crashlytics still holds from earlier runs.
     */
    private CrashlyticsHelper() {
        this.eventKeysBuilder = new CustomKeysAndValues.Builder();
        FirebaseCrashlytics.getInstance().sendUnsentReports();
    }

    /**
     * The outer null check skips the lock once the instance exists. The inner check stops two
     * threads that both passed the outer check from each creating a helper.
     */
    public static CrashlyticsHelper getInstance() {
        if (sInstance == null)
            synchronized (CrashlyticsHelper.class) {
                if (sInstance == null) sInstance = new CrashlyticsHelper();
            }
        return sInstance;
    }

    public void logScreen(String screen) {
        // Produces a key such as "09:15:42 Screen" whose value is the screen name.
        eventKeysBuilder.putString(getTimePrefix() + "Screen", screen);
    }

    public void logEvent(String event) {
        eventKeysBuilder.putString(getTimePrefix() + "Event", event);
    }

    public void logDebugMessage(String message) {
    }

    public void logSessionStatus(IConnectionStatus sessionStatus) {
        // A status that matches none of the four states is stored as an empty string.
        String status = parseSessionStatus(sessionStatus);
        eventKeysBuilder.putString(getTimePrefix() + "SessionStatus", status);
    }

    /**
     * Returns e.g. "09:15:42 ". The trailing space separates it from the key suffix.
     */
    private String getTimePrefix() {
        String time = DateTimeUtil.format(Calendar.getInstance().getTime(), "HH:mm:ss");
        return time + " ";
    }

    /**
     * Checks run in a fixed order and the first true one wins, so a status reporting both
     * connected and reconnecting is labelled "Connected".
     */
    private String parseSessionStatus(IConnectionStatus sessionStatus) {
        if (sessionStatus.isConnected()) return "Connected";
        if (sessionStatus.isConnecting()) return "Connecting";
        if (sessionStatus.isDisconnected()) return "Disconnected";
        if (sessionStatus.isReconnecting()) return "Reconnecting";
        return "";
    }

    public void addLogs() {
        // Builds a snapshot of the builder's current entries and hands all of them to Crashlytics
        // in one call.
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.setCustomKeys(eventKeysBuilder.build());
    }

    private String parseLog(Throwable e) {
        String log = "";

        StackTraceElement[] trace = e.getStackTrace();
        log = log + e + "\n\n";
        log = log + "--------- Stack trace ---------\n\n";
        for (int i = 0; i < trace.length; i++)
            log = log + "    " + trace[i].toString() + "\n";
        log = log + "-------------------------------\n\n";

        log = log + "--------- Cause ---------\n\n";
        Throwable cause = e.getCause();
        if (cause != null) {
            log = log + cause + "\n\n";
            trace = cause.getStackTrace();
            for (int i = 0; i < trace.length; i++)
                log = log + "    " + trace[i].toString() + "\n";
        }
        log = log + "-------------------------------\n\n";

        return log;
    }

    public void recordException(Throwable e) {
        FirebaseCrashlytics.getInstance().recordException(e);
    }
}
