/*
 * Builds Segment property maps for screens and events and hands them to SegmentHelper, which drops
 * them when analytics was never initialised. Event calls first build the common screen, category
 * and label properties in event, then add the details of the call, and finally track under the
 * action's value as the event name. Every property goes through put, which skips null values, so
 * missing details never show up as keys.
 */
package com.prilavan.domain.tracking;

import com.prilavan.model.local.DemoRegisterParams;
import com.prilavan.util.SharedPrefsUtil;
import com.segment.analytics.Properties;

/**
 * The app's screen and event tracking: screens and events go out through SegmentHelper, with
 * their category, action and details as properties (null details are left out).
 */
public class MPHelper {

    private static MPHelper sInstance;

    private MPHelper() {
    }

    public static synchronized MPHelper getInstance() {
        if (sInstance == null) {
            sInstance = new MPHelper();
        }
        return sInstance;
    }

    /**
     * A main screen, sent with the current account.
     */
    public void postMainScreenData(String screenName) {
        // The account id is read from SharedPrefsUtil at send time, so the screen reports
        // whichever account is current when it is shown; a null id leaves the property out.
        SegmentHelper.getInstance().screen(screenName,
                put(new Properties(), "account", SharedPrefsUtil.getInstance().getCurrentAccountId()));
    }

    public void postSimpleScreenData(String screenName) {
        SegmentHelper.getInstance().screen(screenName, new Properties());
    }

    public void sendDemoEventData(String screenName, EventCategory category, EventAction action, String label,
                                  DemoRegisterParams params) {
        Properties properties = event(screenName, category, label);
        // Without registration params, only screen, category and label are sent.
        if (params != null) {
            put(properties, "country", params.getCountry());
            put(properties, "currency", params.getCurrency());
        }
        SegmentHelper.getInstance().track(action.getValue(), properties);
    }

    public void sendMainEventData(String screenName, EventCategory category, EventAction action, String label,
                                  String symbol, String orderType, String tradeDirection, String error) {
        Properties properties = event(screenName, category, label);
        // Each detail is optional: for example, symbol "EUR/USD", orderType "market",
        // tradeDirection "B" and a null error give three detail keys and no error key.
        put(properties, "symbol", symbol);
        put(properties, "orderType", orderType);
        put(properties, "tradeDirection", tradeDirection);
        put(properties, "error", error);
        SegmentHelper.getInstance().track(action.getValue(), properties);
    }

    private static Properties event(String screenName, EventCategory category, String label) {
        Properties properties = new Properties();
        put(properties, "screen", screenName);
        put(properties, "category", category.getValue());
        put(properties, "label", label);
        return properties;
    }

    /**
     * Returns the same map so that calls can be chained, as postMainScreenData does inside the
     * screen call.
     */
    private static Properties put(Properties properties, String key, String value) {
        if (value != null) properties.putValue(key, value);
        return properties;
    }
}
