package com.prilavan;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.prilavan.domain.callback.sessionStatusCode.ISessionStatusCode;
import com.prilavan.model.local.ConnectionType;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.base.ABaseActivity;
import com.prilavan.ui.login.LoginActivity;
import com.prilavan.ui.settings.SettingsManager;
import com.prilavan.util.SharedPrefsUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Path;
import java.util.List;

import stubs.trading.TradingServer;
import stubs.web.WebServices;

/**
 * What the app's tests and the start command share: the replacement servers on free ports of this
 * machine, the app's settings pointed at them, screens opened as the app opens them, and sign-in
 * through the sign-in screen.
 */
public final class AppHarness {

    public final TradingServer trading;
    public final WebServices web;

    private AppHarness(TradingServer trading, WebServices web) {
        this.trading = trading;
        this.web = web;
    }

    /** Starts both servers and points the web services preference and each connection's URL at them. */
    public static AppHarness start() throws InterruptedException {
        TradingServer trading = TradingServer.start(0, Path.of("stubs/data/trading.properties"));
        WebServices web = WebServices.start(0, trading, Path.of("stubs/data"));
        trading.setWebServicesUrl(web.url());
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("FXCM_USER_PREFS", Context.MODE_PRIVATE).edit()
                .putString("web_services_url", web.url()).commit();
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

    public void stop() {
        new SessionEnd().end();
        web.stop();
        trading.stop();
    }

    /** Opens a screen (create, start, resume) and lets its background work come back. */
    public static <A extends Activity> A open(Class<A> type, Intent intent) {
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens the screen a started intent names. */
    public static Activity open(Intent intent) throws ClassNotFoundException {
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Runs the main looper while background threads answer, about two seconds. */
    public static void idle() {
        for (int i = 0; i < 20; i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ShadowLooper.idleMainLooper();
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
            ShadowLooper.idleMainLooper();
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

    /**
     * Never shown: logs this test's session out the way the app's screens do, with the session's
     * status reports coming to it alone. Left signed in, the session would report its server's end
     * to the next test's screens, whose session-lost path ends the process.
     */
    private static final class SessionEnd extends ABaseActivity {

        SessionEnd() {
            attachBaseContext(RuntimeEnvironment.getApplication());
            FXCMApp.getAppComponent().inject(this);
        }

        void end() {
            IApiUIHelper session = FXCMApp.getAppComponent().getApiUIHelper();
            if (session.isSessionEmpty()) {
                return;
            }
            initDisconnectListeners();
            try {
                Thread.sleep(200);
                logoutInteractor.execute(() -> { });
                for (int i = 0; i < 100 && !session.isSessionEmpty(); i++) {
                    Thread.sleep(50);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        @Override
        public void onConnectionStatusChanged(ISessionStatusCode sessionStatusCode) {
        }
    }
}
