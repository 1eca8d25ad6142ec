/*
 * Four filter criteria: name, importance, currency, or reminders only.
 */
package com.prilavan.model.local;

public enum FilterType {
    NAME,
    IMPORTANCE,
    CURRENCY,
    REMINDERS_ONLY
}
