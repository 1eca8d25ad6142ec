/*
 * Singleton wrapper around the Segment Analytics client. init builds the client only when a write
 * key resource exists, and every identify, track and screen call checks for that client first, so
 * calls made before init or without a key are dropped instead of failing. The log methods fix the
 * event names and property keys for account, deposit, login, sign-in and demo flows, while the
 * identify methods send one trait each. resourceString is shared with AppFlyersHelper for reading
 * optional keys by name.
 */
package com.prilavan.domain.tracking;

import android.content.Context;
import android.util.Log;

import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;
import com.segment.analytics.Traits;

/**
 * Hands the app's analytics on to the Segment library. The write key is the string resource
 * analytics_write_key (the name the library itself reads); without a key nothing is sent.
 */
public class SegmentHelper {

    private static final String TAG = SegmentHelper.class.getSimpleName();
    private static SegmentHelper sInstance;

    /**
     * Null until init finds a write key; the null checks in identify, identifyUser, track and
     * screen rely on this.
     */
    private Analytics analytics;

    private SegmentHelper() {
    }

    public static synchronized SegmentHelper getInstance() {
        if (sInstance == null) {
            sInstance = new SegmentHelper();
        }
        return sInstance;
    }

    public void init(Context context) {
        String writeKey = resourceString(context, "analytics_write_key");
        if (writeKey.isEmpty()) {
            Log.i(TAG, "no analytics_write_key: analytics are not sent");
            return;
        }
        analytics = new Analytics.Builder(context, writeKey).build();
    }

    /**
     * The value of a string resource looked up by name, "" when there is none.
     */
    static String resourceString(Context context, String name) {
        // Looking the resource up by name rather than through a generated id lets the build
        // succeed without the key defined; getIdentifier returns 0 when no such string exists,
        // which maps to "".
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }

    public void identifyId(String appsFlyerId) {
        // Each identify method sends a single trait, so the three can be called independently and
        // in any order.
        identify(new Traits().putValue("appsFlyerId", appsFlyerId));
    }

    public void identifyEmail(String email) {
        identify(new Traits().putEmail(email));
    }

    public void identifyCountry(String country) {
        identify(new Traits().putValue("country", country));
    }

    public void identifyUser(String hashedUsername) {
        // Unlike the trait-based calls, this one passes the hashed username as the user id and
        // sends no traits.
        if (analytics != null) analytics.identify(hashedUsername);
    }

    public void logOpenAccount(String screenName) {
        track("Open Account", new Properties().putValue("screen", screenName));
    }

    public void logDeposit(String screenName) {
        track("Deposit", new Properties().putValue("screen", screenName));
    }

    public void logLogin(boolean initialLogin, String connectionType) {
        // The boolean is stored as a boolean, so initialLogin arrives as true or false rather than
        // as text.
        track("Login", new Properties().putValue("initialLogin", initialLogin).putValue("connection", connectionType));
    }

    public void logDemoConversion(boolean initialLogin, String country) {
        track("Demo Conversion", new Properties().putValue("initialLogin", initialLogin).putValue("country", country));
    }

    public void logTryDemoButton(String screenName) {
        track("Try Demo", new Properties().putValue("screen", screenName));
    }

    public void logSignin(String screenName, String connectionType) {
        track("Sign In", new Properties().putValue("screen", screenName).putValue("connection", connectionType));
    }

    /**
     * Package-private so that MPHelper in the same package can send through the same client and
     * the same null check.
     */
    void identify(Traits traits) {
        if (analytics != null) analytics.identify(traits);
    }

    void track(String event, Properties properties) {
        if (analytics != null) analytics.track(event, properties);
    }

    void screen(String name, Properties properties) {
        if (analytics != null) analytics.screen(name, properties);
    }
}
