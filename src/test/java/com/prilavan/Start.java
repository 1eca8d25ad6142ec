package com.prilavan;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.prilavan.model.local.ConnectionType;
import com.prilavan.ui.settings.SettingsManager;
import com.prilavan.util.SharedPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Path;
import java.util.List;

import stubs.trading.TradingServer;
import stubs.web.WebServices;

/**
 * The README's start command: `mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false`.
 * Starts the app the way its host does, under Robolectric: the Application named by the manifest
 * runs onCreate, then the manifest's MAIN/LAUNCHER activity comes up. It starts the stub servers,
 * points the app's settings at them, and prints each screen (visible texts, a PNG screenshot) and
 * the activity it starts next; where the launcher waits for the user it accepts the terms as a
 * user would, to show where that leads.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        TradingServer trading = TradingServer.start(0, Path.of("stubs/data/trading.properties"));
        WebServices web = WebServices.start(0, trading, Path.of("stubs/data"));
        trading.setWebServicesUrl(web.url());
        try {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("Application: " + app.getClass().getName() + " (onCreate ran)");
            System.out.println("Trading server: " + trading.url() + "   web services: " + web.url());
            pointSettingsAt(app, trading.url(), web.url());

            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity activity = show(Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch));
            System.out.println("Country, from the web services' location call: " + SharedPrefsUtil.getInstance().getCountry());
            Intent next = nextStarted();
            if (next == null && activity.findViewById(com.prilavan.tsmobile.R.id.accept_checkbox) != null) {
                System.out.println("It waits for the user: ticking the box and tapping OK twice, as a user accepts the terms");
                ((CheckBox) activity.findViewById(com.prilavan.tsmobile.R.id.accept_checkbox)).setChecked(true);
                activity.findViewById(com.prilavan.tsmobile.R.id.ok_button).performClick();
                activity.findViewById(com.prilavan.tsmobile.R.id.ok_button).performClick();
                next = nextStarted();
            }
            System.out.println("Next: " + (next == null ? "none" : next.getComponent().getClassName()));
            if (next != null) {
                show(Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next));
                System.out.println("Next: " + describe(nextStarted()));
            }
        } finally {
            web.stop();
            trading.stop();
        }
    }

    /** The web services URL preference, and each trading connection's URL as ConnectionPropertiesActivity saves it. */
    private static void pointSettingsAt(Application app, String tradingUrl, String webUrl) throws InterruptedException {
        app.getSharedPreferences("FXCM_USER_PREFS", Context.MODE_PRIVATE).edit()
                .putString("web_services_url", webUrl).commit();
        SharedPrefsUtil prefs = SharedPrefsUtil.getInstance();
        new SettingsManager().init(app);
        for (int i = 0; i < 100 && prefs.getConnections() == null; i++) {
            Thread.sleep(50);
        }
        List<ConnectionType> connections = prefs.getConnections();
        for (ConnectionType connection : connections) {
            connection.setUrl(tradingUrl);
            System.out.println("Connection " + connection.getConnectionName() + ": " + tradingUrl);
        }
        prefs.setConnections(connections);
    }

    private static Activity show(ActivityController<? extends Activity> controller) throws Exception {
        Activity activity = controller.setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        String name = activity.getClass().getSimpleName();
        System.out.println("== Screen: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        try {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start/" + name + ".png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getPath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
        } catch (RuntimeException | LinkageError e) {
            System.out.println("Screenshot: none, native graphics could not draw here (" + e + ")");
        }
        return activity;
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() == 0 && view instanceof EditText ? text.getHint() : text.getText();
            if (shown != null && shown.length() > 0) {
                String line = shown.toString().replaceAll("\\s+", " ").trim();
                System.out.println("  [" + view.getClass().getSimpleName() + (view.isEnabled() ? "" : ", disabled") + "] "
                        + (line.length() > 160 ? line.substring(0, 160) + "..." : line));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The next started activity of this app; other intents on the way (a permission request) are printed. */
    private static Intent nextStarted() {
        Intent intent;
        while ((intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && intent.getComponent() == null) {
            System.out.println("Asks the system: " + intent.getAction());
        }
        return intent;
    }

    private static String describe(Intent intent) {
        return intent == null ? "none" : intent.getComponent().getClassName();
    }
}
