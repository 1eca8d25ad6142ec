/*
 * Screen names for analytics, one constant per screen or detail view of the app; the names
 * containing "@" are templates rather than final names.
 */
package com.prilavan.domain.tracking;

/**
 * Names sent to the analytics helpers: each constant carries its lower-case name; an "@" in it
 * is replaced by the instrument, event or account type (StringUtil.replaceLast).
 */
public enum ScreenName {
    ACTION_LOG("action_log"),
    ADD_ALERT("add_alert"),
    ALERTS("alerts"),
    APPLY("apply"),
    ARTICLES("articles"),
    ARTICLES_CLICK("articles_click"),
    CALENDAR("calendar"),
    CALENDAR_EVENT("calendar_event_@"),
    CHART("chart"),
    CLOSE("close_@"),
    CLOSED_POS("closed_pos"),
    CLOSED_POS_DETAILS("closed_pos_details_@"),
    CLOSE_CONFIRM("close_confirm_@"),
    CREATE_ENTRY("create_entry"),
    CREATE_ENTRY_CONFIRM("create_entry_confirm"),
    CREATE_MARKET("create_market"),
    CREATE_MARKET_CONFIRM("create_market_confirm"),
    DEMO("demo"),
    DEPOSIT("deposit"),
    DISCOVER("discover"),
    DISCOVER_CATEGORY("discover_category"),
    DISCOVER_SEARCH("discover_search"),
    LIMIT("limit_@"),
    MARKETS("markets"),
    MY_FXCM("my_fxcm"),
    NOTIFICATIONS("notifications"),
    OPEN_POS("open_pos"),
    OPEN_POS_DETAILS("open_pos_details_@"),
    ORDERS("orders"),
    ORDER_DETAILS("order_details_@"),
    RATES("rates"),
    RATES_DETAIL("rates_detail_@"),
    REPORTS("reports"),
    SETTINGS("settings"),
    SPLASH("splash"),
    STOP("stop_@"),
    SUMMARY("summary"),
    SUMMARY_DETAILS("summary_details_@");

    /**
     * Not final: it holds either the template it was built with or whatever setValue stored last.
     */
    private String value;

    ScreenName(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Because enum constants are shared objects, this rewrites the name for every later use of the
     * constant. For example, after RATES_DETAIL is set to "rates_detail_EUR/USD", the "@" template
     * is gone until it is set back.
     */
    public void setValue(String value) {
        this.value = value;
    }
}
