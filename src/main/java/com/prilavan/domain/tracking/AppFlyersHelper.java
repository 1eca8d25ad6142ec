/*
 * Process-wide lazy singleton that starts attribution tracking. init reads the key through
 * SegmentHelper.resourceString, which gives an empty string when the resource does not exist, and
 * in that case the SDK is never touched.
 */
package com.prilavan.domain.tracking;

import android.content.Context;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;

/**
 * Starts the AppsFlyer SDK with the dev key of the string resource appsflyer_dev_key; without a
 * key the SDK is not started.
 */
public class AppFlyersHelper {

    private static final String TAG = AppFlyersHelper.class.getSimpleName();
    private static AppFlyersHelper sInstance;

    private AppFlyersHelper() {
    }

    /**
     * Synchronized so that two threads calling this for the first time at once still share one
     * instance.
     */
    public static synchronized AppFlyersHelper getInstance() {
        if (sInstance == null) {
            sInstance = new AppFlyersHelper();
        }
        return sInstance;
    }

    public void init(Context context) {
        String devKey = SegmentHelper.resourceString(context, "appsflyer_dev_key");
        if (devKey.isEmpty()) {
            Log.i(TAG, "no appsflyer_dev_key: attribution is off");
            return;
        }
        // init has to come before start so the SDK is configured with the key before tracking
        // begins; the null argument passes no conversion listener.
        AppsFlyerLib.getInstance().init(devKey, null, context);
        AppsFlyerLib.getInstance().start(context);
    }
}
