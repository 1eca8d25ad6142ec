/*
 * Stand-in for the Firebase Crashlytics SDK (written for this project; the SDK is not served by a
 * registry this project uses): the calls the app makes, kept on this device. Custom keys and
 * recorded exceptions go to the Android log under the tag "Crashlytics"; nothing is uploaded.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class FirebaseCrashlytics {

    private static final String TAG = "Crashlytics";
    private static FirebaseCrashlytics sInstance;

    private final Map<String, String> customKeys = new TreeMap<>();

    private FirebaseCrashlytics() {
    }

    /**
     * This stub needs no FirebaseApp; the real getInstance looks its instance up from the default
     * FirebaseApp, which throws when that app was never initialized.
     */
    public static synchronized FirebaseCrashlytics getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseCrashlytics();
        }
        return sInstance;
    }

    /** Adds the keys to those kept, replacing equal keys, and logs them. */
    public synchronized void setCustomKeys(CustomKeysAndValues keysAndValues) {
        customKeys.putAll(keysAndValues.values);
        for (Map.Entry<String, String> entry : keysAndValues.values.entrySet()) {
            Log.i(TAG, entry.getKey() + " = " + entry.getValue());
        }
    }

    /** Logs the exception with its stack trace and the keys kept so far. */
    public synchronized void recordException(Throwable throwable) {
        Log.e(TAG, "non-fatal, keys " + customKeys, throwable);
    }

    /** Reports are never held back here, so there is nothing to send. */
    public void sendUnsentReports() {
    }
}
