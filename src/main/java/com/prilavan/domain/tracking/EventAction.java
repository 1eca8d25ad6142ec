/*
 * Fixed action names for analytics events; MPHelper sends getValue as the event name of every
 * tracked event, so changing a value here changes the name that events arrive under.
 */
package com.prilavan.domain.tracking;

/**
 * Names sent to the analytics helpers: each constant carries its lower-case name; an "@" in it
 * is replaced by the instrument, event or account type (StringUtil.replaceLast).
 */
public enum EventAction {
    ACCOUNT("account"),
    ADD_FIB("add_fib"),
    ADD_INDICATOR("add_indicator"),
    ADD_LINE("add_line"),
    ADD_PRICE_ALERT("add_price_alert"),
    ADD_SHAPE("add_shape"),
    ADD_TOOL("add_tool"),
    /**
     * Contains the "@" placeholder; MPHelper passes getValue on as it is and does not substitute
     * it itself.
     */
    CALENDAR_ALERT("calendar_alert_@"),
    CHART_TYPE("chart_type"),
    CLOSE("close_@"),
    CREATE_ENTRY("create_entry"),
    CREATE_MARKET("create_market"),
    DEMO_CONVERSION("demo_conversion"),
    DEMO_REQUEST("demo_request"),
    DEPOSIT("deposit"),
    ERRORS("errors"),
    LAST_CREATED_CHART("last_created_chart"),
    LAST_CREATED_INDICATOR("last_created_indicator"),
    LAST_SESSION_STATUS("last_session_status"),
    MY_FXCM("my_fxcm"),
    REMOVE_PRICE_ALERT("remove_price_alert");

    /**
     * Only the constructor sets this, and there is no setter in this enum, so each constant keeps
     * its name for the whole run.
     */
    private String value;

    EventAction(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
