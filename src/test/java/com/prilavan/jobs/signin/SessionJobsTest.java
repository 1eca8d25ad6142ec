/*
 * Robolectric tests of a session after sign-in and of signing in again: the biometrics offer and
 * prompt, logout through the drawer's confirmation popup, the connectivity broadcast, and the
 * sign-in the login screen makes by itself from stored preferences. Each test starts the servers
 * and marks the terms accepted first. signedIn passes the biometrics offer with its Later button
 * and opens the main screen the harness reports next. After a logout, passOverTheRestOfTheExit
 * idles and drops the extra sign-in start that the exit leaves behind.
 */
package com.prilavan.jobs.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.google.android.material.navigation.NavigationView;
import com.prilavan.AppHarness;
import com.prilavan.model.local.AccountLocal;
import com.prilavan.model.local.ConnectionType;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.biometrics.BiometricsActivity;
import com.prilavan.ui.login.LoginActivity;
import com.prilavan.ui.main.MainActivity;
import com.prilavan.util.SharedPrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Biometric enrolment and unlock (as far as Robolectric's biometric prompt goes), log
 * out from the drawer, the network-change receiver's online and offline paths, and the sign-in
 * again after a lost session. Here the process outlives the app's exit (AppHarness.AppExit), so
 * each test signs in once: the sign-in after a lost session starts from the state the ended
 * process left.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {

    private AppHarness servers;
    private final SharedPrefsUtil prefs = SharedPrefsUtil.getInstance();
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        servers = AppHarness.start();
        // Set before every test, ahead of any screen being opened.
        prefs.setEulaAccepted(true);
    }

    @After
    public void tearDown() {
        servers.stop();
    }

    /** Signs in and passes the biometrics offer by; returns the main screen. */
    private MainActivity signedIn() throws Exception {
        AppHarness.open(AppHarness.signIn("demo", "demo123")).findViewById(R.id.later_button).performClick();
        return AppHarness.open(MainActivity.class, AppHarness.waitForStarted(5));
    }

    @Test
    public void biometricsEnrolledAtTheFirstSignIn() {
        BiometricManager manager = app.getSystemService(BiometricManager.class);
        ShadowBiometricManager biometrics = Shadow.extract(manager);
        // The biometric manager reports that it cannot authenticate.
        biometrics.setCanAuthenticate(false);
        BiometricsActivity offer = (BiometricsActivity) openNext(AppHarness.signIn("demo", "demo123"));
        // The offer's queue of started screens is cleared, so the main screen checked next is the
        // one the enable button started.
        Shadows.shadowOf(offer).clearNextStartedActivities();
        offer.findViewById(R.id.enable_touch_button).performClick();
        // No biometric hardware: it goes on to the main screen without them.
        assertEquals(MainActivity.class.getName(), AppHarness.waitForStarted(1).getComponent().getClassName());
        assertFalse(prefs.isBiometricsEnabled());

        biometrics.setCanAuthenticate(true);
        // The offer is reopened with a copy of its own intent, as at the first sign-in, now with
        // hardware that can authenticate.
        offer = (BiometricsActivity) openNext(new Intent(offer.getIntent()));
        offer.findViewById(R.id.enable_touch_button).performClick();
        AppHarness.idle();
        assertNotNull(ShadowBiometricPrompt.getCurrentPrompt());
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        AppHarness.idle();
        // A successful prompt stores biometrics as on and then goes to the main screen.
        assertTrue(prefs.isBiometricsEnabled());
        assertEquals(MainActivity.class.getName(), AppHarness.waitForStarted(1).getComponent().getClassName());
    }

    @Test
    public void biometricsOnAreAskedForAtSignIn() {
        prefs.enableBiometrics(true);
        Intent next = AppHarness.signIn("demo", "demo123");
        // With biometrics already on, the next screen after sign-in is told to load the prompt at
        // once.
        assertTrue(next.getBooleanExtra(BiometricsActivity.SHOULD_LOAD_FINGERPRINT, false));
        openNext(next);
        assertNotNull(ShadowBiometricPrompt.getCurrentPrompt());
        // Cancelled: the main screen all the same.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(
                android.hardware.biometrics.BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancelled");
        AppHarness.idle();
        assertEquals(MainActivity.class.getName(), AppHarness.waitForStarted(1).getComponent().getClassName());
    }

    /**
     * Here the process goes on after the app's exit: the session's end, which the exit cut short,
     * sends the user to sign-in once more. That second start is passed over.
     */
    private void passOverTheRestOfTheExit() {
        AppHarness.idle();
        // Clears the application's queue of started activities.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    private static Activity openNext(Intent intent) {
        // The checked ClassNotFoundException from open becomes an assertion error, so the tests
        // need no throws clause.
        try {
            return AppHarness.open(intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void logoutFromTheDrawerEndsTheSession() throws Exception {
        MainActivity main = signedIn();
        NavigationView drawer = main.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        // The left button cancels: the server session stays open and the app does not exit.
        Screens.dialog(main, "popup").findViewById(R.id.left_button).performClick();
        AppHarness.idle();
        assertTrue(servers.trading.openSessions() > 0);
        assertEquals(0, AppHarness.exits);

        drawer.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        // The right button confirms the logout.
        Screens.dialog(main, "popup").findViewById(R.id.right_button).performClick();
        Intent login = AppHarness.waitForStarted(10);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(AppHarness.exits > 0);
        assertTrue(prefs.getUserLogout());
        // The logout closed every session on the trading server.
        assertEquals(0, servers.trading.openSessions());
        passOverTheRestOfTheExit();
        // Ended by the user: the sign-in screen waits.
        AppHarness.open(LoginActivity.class, login);
        // After a user logout the login screen waits and starts nothing by itself.
        assertNull(AppHarness.waitForStarted(2));
    }

    @Test
    public void offlineLosesTheSessionBackToSignIn() throws Exception {
        prefs.setSavePassword(true);
        MainActivity main = signedIn();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Online: nothing happens.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHarness.idle();
        assertEquals(0, AppHarness.exits);
        assertFalse(main.isFinishing());

        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // Removing the active network makes the next broadcast report the device as offline.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Intent login = AppHarness.waitForStarted(10);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(AppHarness.exits > 0);
        // The reconnect flag is left set for the next start of the login screen.
        assertTrue(prefs.getReconnect());
    }

    @Test
    public void lostSessionSignsInAgainWithTheSavedAccountOnly() {
        // The account saved with its password at the last sign-in, and the flags the app leaves
        // when it ends the process: first after the user logged out, then after a lost session.
        ConnectionType demo = prefs.getConnections().get(0);
        AccountLocal account = new AccountLocal("demo", "demo123", demo);
        prefs.setSavePassword(true);
        prefs.setUsername("demo");
        prefs.addAccount(account);
        prefs.setDefaultAccount(account);
        prefs.setReconnect(true);
        prefs.setUserLogout(true);
        // With the user-logout flag set, the login screen waits even though reconnect is also set.
        AppHarness.open(LoginActivity.class, new Intent(app, LoginActivity.class));
        assertNull(AppHarness.waitForStarted(2));

        prefs.setUserLogout(false);
        // With only reconnect set, the login screen signs in with the saved account, reaches the
        // biometrics offer, and clears the reconnect flag.
        AppHarness.open(LoginActivity.class, new Intent(app, LoginActivity.class));
        Intent again = AppHarness.waitForStarted(30);
        assertEquals(BiometricsActivity.class.getName(), again.getComponent().getClassName());
        assertFalse(prefs.getReconnect());
    }
}
