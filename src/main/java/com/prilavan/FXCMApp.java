/*
 * Sets up the app's shared singletons at startup. onCreate builds the Dagger component, then
 * initializes shared preferences, both databases and two tracking helpers, so later callers find
 * them ready.
 */
package com.prilavan;

import androidx.multidex.MultiDexApplication;

import com.prilavan.db.DbHelper;
import com.prilavan.di.AppComponent;
import com.prilavan.di.DaggerAppComponent;
import com.prilavan.domain.tracking.AppFlyersHelper;
import com.prilavan.domain.tracking.SegmentHelper;
import com.prilavan.util.SharedPrefsUtil;

public class FXCMApp extends MultiDexApplication {

    private static AppComponent appComponent;

    public static synchronized AppComponent getAppComponent() {
        return appComponent;
    }

    @Override
    public void onCreate() {
        // getAppComponent returns null until this assignment runs, and it runs before
        // super.onCreate().
        appComponent = DaggerAppComponent.builder()
                .application(this)
                .create();

        super.onCreate();

        SharedPrefsUtil.getInstance().init(this);
        DbHelper.init(this);

        SegmentHelper.getInstance().init(this);
        AppFlyersHelper.getInstance().init(this);

    }

    private void setStrictMode() {
    }
}
