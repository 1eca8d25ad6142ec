/*
 * Stand-in for the Firebase Crashlytics SDK (written for this project; the SDK is not served by a
 * registry this project uses): a set of custom keys for FirebaseCrashlytics.setCustomKeys.
 */
package com.google.firebase.crashlytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class CustomKeysAndValues {

    final Map<String, String> values;

    CustomKeysAndValues(Map<String, String> values) {
        this.values = values;
    }

    public static class Builder {

        private final Map<String, String> values = new LinkedHashMap<>();

        public Builder putString(String key, String value) {
            values.put(key, value);
            return this;
        }

        public CustomKeysAndValues build() {
            return new CustomKeysAndValues(new LinkedHashMap<>(values));
        }
    }
}
