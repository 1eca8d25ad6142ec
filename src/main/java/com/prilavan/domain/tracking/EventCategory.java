/*
 * Analytics categories; MPHelper puts getValue into the "category" property of every event it
 * builds.
 */
package com.prilavan.domain.tracking;

/**
 * Names sent to the analytics helpers: each constant carries its lower-case name; an "@" in it
 * is replaced by the instrument, event or account type (StringUtil.replaceLast).
 */
public enum EventCategory {
    ACCOUNT("account"),
    ALERTS("alerts"),
    CHART_INTERACTION("chart_interaction"),
    CRASH_TRACKING("crash_tracking"),
    DEMO_CONVERSION("demo_conversion"),
    DEMO_REQUEST("demo_request"),
    DEPOSIT("deposit"),
    ERRORS("errors"),
    MY_FXCM("my_fxcm"),
    TRADING("trading_@");

    private String value;

    EventCategory(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * An enum constant is one shared object, so setValue changes the name for every later use of
     * that constant in the process, not just for one event, and it stays changed until it is set
     * again.
     */
    public void setValue(String value) {
        this.value = value;
    }
}
