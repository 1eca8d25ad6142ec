package com.prilavan;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import androidx.core.content.FileProvider;
import androidx.room.RoomDatabase;

import com.prilavan.db.tables.InstrumentDatabase;
import com.prilavan.db.tables.OfferDatabase;
import com.prilavan.model.local.ConnectionType;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.login.LoginActivity;
import com.prilavan.ui.settings.SettingsManager;
import com.prilavan.util.SharedPrefsUtil;

import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.ui.api_helpers.impl.FCLiteApiUIHelper;
import com.pridaria.api.IFXConnectLiteSession;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.inject.Provider;

import stubs.trading.TradingServer;
import stubs.web.WebServices;

/**
 * What the app's tests and the start command share: the replacement servers on free ports of this
 * machine, the app's settings pointed at them, screens opened as the app opens them, and sign-in
 * through the sign-in screen.
 */
public final class AppHarness {

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /**
     * The app ends its process once it has sent the user to sign-in (ABaseActivity.goToLogin):
     * here that exit is refused, so the tests go on; other exits (the test runner's) pass.
     */
    public static final class AppExit extends SecurityException {
    }

    private static final SecurityManager EXIT_GUARD = new SecurityManager() {
        @Override
        public void checkPermission(Permission permission) {
        }

        @Override
        public void checkPermission(Permission permission, Object context) {
        }

        @Override
        public void checkExit(int status) {
            for (StackTraceElement frame : Thread.currentThread().getStackTrace()) {
                if (frame.getClassName().startsWith("com.prilavan.")
                        && !frame.getClassName().startsWith(AppHarness.class.getName())) {
                    exits++;
                    throw new AppExit();
                }
            }
        }
    };

    /** How many times the app asked to end its process. */
    public static volatile int exits;

    public final TradingServer trading;
    public final WebServices web;

    private AppHarness(TradingServer trading, WebServices web) {
        this.trading = trading;
        this.web = web;
    }

    /**
     * Starts both servers and points the web services preference, the proxy screen's connection
     * test and each connection's URL at them.
     */
    public static AppHarness start() throws InterruptedException {
        return start(Path.of("stubs/data/trading.properties"));
    }

    /** As start(), with the trading server's settings from another file. */
    @SuppressWarnings("removal")
    public static AppHarness start(Path tradingProperties) throws InterruptedException {
        if (System.getSecurityManager() != EXIT_GUARD) {
            System.setSecurityManager(EXIT_GUARD);
        }
        exits = 0;
        TradingServer trading = TradingServer.start(0, tradingProperties);
        WebServices web = WebServices.start(0, trading, Path.of("stubs/data"));
        trading.setWebServicesUrl(web.url());
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("FXCM_USER_PREFS", Context.MODE_PRIVATE).edit()
                .putString("web_services_url", web.url()).putString("test_connection_url", trading.url()).commit();
        SharedPrefsUtil prefs = SharedPrefsUtil.getInstance();
        new SettingsManager().init(app);
        for (int i = 0; i < 100 && prefs.getConnections() == null; i++) {
            Thread.sleep(50);
        }
        // As ConnectionPropertiesActivity saves an edited connection.
        List<ConnectionType> connections = prefs.getConnections();
        for (ConnectionType connection : connections) {
            connection.setUrl(trading.url());
        }
        prefs.setConnections(connections);
        return new AppHarness(trading, web);
    }

    /**
     * Closes the screens the test opened and logs the app's session out before the servers stop,
     * as leaving the app does: open screens keep polling, and a session that loses its server
     * reconnects, and both answer a lost session by restarting the process
     * (ABaseActivity.goToLogin), which would end the test run.
     */
    public void stop() {
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            OPENED.get(i).close();
        }
        OPENED.clear();
        IFXConnectLiteSession session = session();
        if (session != null && !session.getConnectionStatus().isDisconnected()) {
            session.logout();
            for (int i = 0; i < 50 && !session.getConnectionStatus().isDisconnected(); i++) {
                sleep(50);
            }
        }
        web.stop();
        trading.stop();
        forgetStaticState();
    }

    /**
     * What the app keeps in static fields beyond one test, while each test has an app and folders
     * of its own: the FileProvider's cache of the folders it shares (filled by the first test that
     * shares a file) and the offer and instrument databases (opened by the first test's app, with
     * its watchlist). They are emptied, so the next test's app opens its own.
     */
    private static void forgetStaticState() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
            for (Class<? extends RoomDatabase> type : List.of(OfferDatabase.class, InstrumentDatabase.class)) {
                Field instance = type.getDeclaredField("sInstance");
                instance.setAccessible(true);
                RoomDatabase database = (RoomDatabase) instance.get(null);
                if (database != null) {
                    database.close();
                    instance.set(null, null);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app's trading session, or null before sign-in. */
    private static IFXConnectLiteSession session() {
        if (FXCMApp.getAppComponent() == null) {
            return null;
        }
        try {
            Field helper = FCLiteApiUIHelper.class.getDeclaredField("forexConnectLiteHelper");
            helper.setAccessible(true);
            return ((IForexConnectLiteHelper) helper.get(FXCMApp.getAppComponent().getApiUIHelper())).getSession();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An object the app's component provides, read from its provider field of that name. */
    @SuppressWarnings("unchecked")
    public static <T> T appObject(String provider) throws ReflectiveOperationException {
        Field field = FXCMApp.getAppComponent().getClass().getDeclaredField(provider);
        field.setAccessible(true);
        return ((Provider<T>) field.get(FXCMApp.getAppComponent())).get();
    }

    /** Opens a screen (create, start, resume) and lets its background work come back. */
    public static <A extends Activity> A open(Class<A> type, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(controller);
        A activity = controller.get();
        idle();
        return activity;
    }

    /** Recreates an opened screen as a configuration change (a rotation) does; returns the new one. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A recreate(A activity) {
        for (ActivityController<?> controller : OPENED) {
            if (controller.get() == activity) {
                controller.recreate();
                idle();
                return (A) controller.get();
            }
        }
        throw new IllegalArgumentException("not opened here: " + activity);
    }

    /** Opens the screen a started intent names. */
    public static Activity open(Intent intent) throws ClassNotFoundException {
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Runs the main looper while background threads answer, about two seconds. */
    public static void idle() {
        for (int i = 0; i < 20; i++) {
            sleep(100);
            idleMainLooper();
        }
    }

    /** Runs the main looper; the app's refused exit ends only the task that asked for it. */
    private static void idleMainLooper() {
        for (int i = 0; i < 10; i++) {
            try {
                ShadowLooper.idleMainLooper();
                return;
            } catch (AppExit e) {
                // Counted in exits; the rest of the queue still runs.
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Runs the main looper until this app starts a screen, or about the given seconds pass. */
    public static Intent waitForStarted(int seconds) {
        for (int i = 0; i < seconds * 10; i++) {
            Intent intent;
            while ((intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null) {
                    return intent;
                }
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            idleMainLooper();
        }
        return null;
    }

    /** Signs in on the sign-in screen with the selected connection; returns the screen it goes on to, or null. */
    public static Intent signIn(String login, String password) {
        LoginActivity activity = open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) activity.findViewById(R.id.username_edittext)).setText(login);
        ((EditText) activity.findViewById(R.id.password_edittext)).setText(password);
        activity.findViewById(R.id.signin_button).performClick();
        return waitForStarted(30);
    }
}
