/*
 * Drives the sign-in screens in Robolectric against servers that AppHarness starts before each
 * test and stops after it. Screens are opened through AppHarness and filled through type. A result
 * between two screens is handed back by hand with the shadow's receiveResult. Outcomes are read
 * from the shared SharedPrefsUtil instance, from the harness's trading backend and from the texts
 * on screen. The first test keeps its login and connections screens alive across all its steps, so
 * its later steps depend on the connections its earlier steps saved.
 */
package com.prilavan.jobs.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.prilavan.AppHarness;
import com.prilavan.model.local.ConnectionType;
import com.prilavan.model.local.ProxySettings;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.biometrics.BiometricsActivity;
import com.prilavan.ui.login.ConnectionPropertiesActivity;
import com.prilavan.ui.login.ConnectionsActivity;
import com.prilavan.ui.login.LoginActivity;
import com.prilavan.ui.main.MainActivity;
import com.prilavan.ui.proxy.ConfigureProxyActivity;
import com.prilavan.util.SharedPrefsUtil;
import com.prilavan.util.VersionUtil;
import com.prilavan.view.PickerButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/**
 * Sign-in with login, password and connection (a connection added in the connection
 * screens), on to the main screen with the account; a wrong password refused, a sign-in
 * cancelled; the proxy screen's connection test; the version notice.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInJobTest {

    /**
     * Replaced before every test by setUp and stopped by tearDown, so no test sees another test's
     * sessions, trades or orders.
     */
    private AppHarness servers;
    /**
     * Taken once when the test object is built; every test reads and writes settings through this
     * one instance.
     */
    private final SharedPrefsUtil prefs = SharedPrefsUtil.getInstance();

    @Before
    public void setUp() throws Exception {
        servers = AppHarness.start();
        // Set before any screen is opened, so every test starts with the agreement already
        // accepted.
        prefs.setEulaAccepted(true);
    }

    @After
    public void tearDown() {
        // Runs even when a test fails, so the next test can start its own servers.
        servers.stop();
    }

    /**
     * Targets LoginActivity in the Robolectric application; each caller gets a fresh intent.
     */
    private static Intent loginIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
    }

    /**
     * Throws ClassCastException if the id names a view that is not an EditText.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void signInOnAnAddedConnectionShowsTheMainScreenWithTheAccount() throws Exception {
        // A device with an advertising id, which the push-bind service knows it by.
        prefs.setADID("device-7");
        // The controller is kept, not just the activity, so that later steps can run the login
        // screen through pause, stop and resume as if it had been left and returned to.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, loginIntent()).setup();
        // Lets work posted while the screen started finish before the first click.
        AppHarness.idle();
        login.get().findViewById(R.id.connections_button).performClick();
        // AppHarness.waitForStarted hands back the intent of the next started screen within the
        // given limit, and null if none started.
        ConnectionsActivity connections = AppHarness.open(ConnectionsActivity.class, AppHarness.waitForStarted(1));
        connections.findViewById(R.id.add_connection_button).performClick();
        // The captured request is needed twice: its intent opens the properties screen, and the
        // same intent is passed to receiveResult so the shadow can match the answer to this
        // request.
        ShadowActivity.IntentForResult add = Shadows.shadowOf(connections).getNextStartedActivityForResult();
        ConnectionPropertiesActivity properties = AppHarness.open(ConnectionPropertiesActivity.class, add.intent);
        type(properties, R.id.label_edittext, "Office");
        type(properties, R.id.conn_edittext, "Real");
        type(properties, R.id.url_edittext, servers.trading.url());
        properties.findViewById(R.id.submit_button).performClick();
        // A valid form finishes the properties screen on submit; only then is its result intent
        // ready to deliver.
        assertTrue(properties.isFinishing());
        // Robolectric does not route results between two separately built activities, so the
        // properties screen's result is delivered to the connections screen by hand.
        Shadows.shadowOf(connections).receiveResult(add.intent, Activity.RESULT_OK, Shadows.shadowOf(properties).getResultIntent());
        List<ConnectionType> saved = prefs.getConnections();
        // Two connections exist before any are added, so the new one lands at index 2; the picker
        // is set to that same index below.
        assertEquals(3, saved.size());
        assertEquals("Office", saved.get(2).getName());
        assertEquals(servers.trading.url(), saved.get(2).getUrl());

        // Empties the connections screen's queue of started screens, so none of the setup steps'
        // intents is still waiting there.
        Shadows.shadowOf(connections).clearNextStartedActivities();
        // Cycles the kept login screen as a return from another screen would, so it shows the
        // connection list saved above, which now includes index 2.
        login.pause().stop().restart().start().resume();
        ((PickerButton) login.get().findViewById(R.id.connection_picker)).setSelectedItem(2);
        type(login.get(), R.id.username_edittext, "trader");
        type(login.get(), R.id.password_edittext, "trader123");
        login.get().findViewById(R.id.signin_button).performClick();
        // A longer limit than the other waits, since sign-in goes through the harness servers
        // before any screen starts.
        Intent next = AppHarness.waitForStarted(30);
        assertEquals(BiometricsActivity.class.getName(), next.getComponent().getClassName());
        BiometricsActivity biometrics = AppHarness.open(BiometricsActivity.class, next);
        // Declining biometrics here is what lets the main screen start next.
        biometrics.findViewById(R.id.later_button).performClick();
        Intent main = AppHarness.waitForStarted(5);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity activity = AppHarness.open(MainActivity.class, main);
        AppHarness.idle();

        String shown = Screens.texts(activity.getWindow().getDecorView());
        // The whole collected text is the failure message, so a failure shows everything that was
        // on screen.
        assertTrue(shown, shown.contains("01100002|"));
        assertEquals("trader", prefs.getUsername());
        // Only the connection used to sign in is expected to be marked checked.
        assertTrue(prefs.getConnections().get(2).isChecked());
        // The push token the push-bind service issued for the device, and the topics taken.
        assertFalse(prefs.getDeviceToken().isEmpty());
        // The topic list's text doubles as the failure message.
        assertTrue(prefs.getPushyTopics().toString(), prefs.getPushyTopics().toString().contains("market-"));
        // No notice: the version service names this build.
        assertNull(Screens.popupMessage(login.get()));

        // A second added connection; once the first is deleted, deleting the second removes it.
        connections.findViewById(R.id.add_connection_button).performClick();
        add = Shadows.shadowOf(connections).getNextStartedActivityForResult();
        properties = AppHarness.open(ConnectionPropertiesActivity.class, add.intent);
        type(properties, R.id.label_edittext, "Home");
        type(properties, R.id.url_edittext, servers.trading.url());
        properties.findViewById(R.id.submit_button).performClick();
        Shadows.shadowOf(connections).receiveResult(add.intent, Activity.RESULT_OK, Shadows.shadowOf(properties).getResultIntent());
        for (String name : new String[]{"Office", "Home"}) {
            // Screens.click reports whether an entry with that text was found; the name is the
            // failure message, so a missing entry is named.
            assertTrue(name, Screens.click(connections.getWindow().getDecorView(), name));
            ShadowActivity.IntentForResult edit = Shadows.shadowOf(connections).getNextStartedActivityForResult();
            // The mid button deletes the entry being edited.
            AppHarness.open(ConnectionPropertiesActivity.class, edit.intent).findViewById(R.id.mid_button).performClick();
            // The answer is delivered as cancelled with no data, yet the count below still drops,
            // so the delete does not depend on the result reaching the list.
            Shadows.shadowOf(connections).receiveResult(edit.intent, Activity.RESULT_CANCELED, null);
        }
        // Four entries, less Office and Home, leave the two that existed before.
        assertEquals(2, prefs.getConnections().size());
    }

    @Test
    public void wrongPasswordIsRefusedAndAnEmptyOneIsNotSent() {
        // AppHarness.open returns the screen already started, so its views can be used at once.
        LoginActivity login = AppHarness.open(LoginActivity.class, loginIntent());
        type(login, R.id.username_edittext, "demo");
        // An empty password is checked on the screen: the popup below appears without any request
        // to the servers.
        type(login, R.id.password_edittext, "");
        login.findViewById(R.id.signin_button).performClick();
        AppHarness.idle();
        assertEquals(login.getString(R.string.invalid_fields), Screens.popupMessage(login));
        // Runs queued fragment transactions so the dialog tagged popup can be found and dismissed.
        login.getSupportFragmentManager().executePendingTransactions();
        ((androidx.fragment.app.DialogFragment) login.getSupportFragmentManager().findFragmentByTag("popup")).dismiss();
        // Lets the dismissal finish, so the next popup read is the one for the wrong password.
        AppHarness.idle();

        type(login, R.id.password_edittext, "wrong");
        login.findViewById(R.id.signin_button).performClick();
        // Null means no screen started within the limit, so a refused sign-in stays on this
        // screen.
        assertNull(AppHarness.waitForStarted(4));
        String message = Screens.popupMessage(login);
        // The refusal text is shown in the popup; the whole message is the failure text.
        assertTrue(message, message.contains("Incorrect user name or password"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void cancelledSignInStaysOnTheSignInScreen() {
        LoginActivity login = AppHarness.open(LoginActivity.class, loginIntent());
        type(login, R.id.username_edittext, "demo");
        type(login, R.id.password_edittext, "demo123");
        login.findViewById(R.id.signin_button).performClick();
        // The progress dialog is added as a fragment; running pending transactions makes it
        // findable by its tag.
        login.getSupportFragmentManager().executePendingTransactions();
        Fragment progress = login.getSupportFragmentManager().findFragmentByTag("progress");
        assertNotNull(progress);
        // The progress dialog's neutral button cancels the sign-in that is still in progress.
        progress.requireView().findViewById(R.id.neutral_button).performClick();
        assertNull(AppHarness.waitForStarted(4));
        assertFalse(login.isFinishing());
        // An empty stored user name shows the cancelled sign-in saved nothing.
        assertEquals("", prefs.getUsername());
    }

    @Test
    public void proxyScreenTestsTheConnectionAndSavesTheProxy() {
        // The connections screen is opened on its own, without going through the login screen.
        ConnectionsActivity connections = AppHarness.open(ConnectionsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConnectionsActivity.class));
        connections.findViewById(R.id.proxy_button).performClick();
        ShadowActivity.IntentForResult open = Shadows.shadowOf(connections).getNextStartedActivityForResult();
        ConfigureProxyActivity proxy = AppHarness.open(ConfigureProxyActivity.class, open.intent);
        ((SwitchCompat) proxy.findViewById(R.id.proxy_switch)).setChecked(true);
        type(proxy, R.id.url_edittext, "127.0.0.1");
        // With the proxy on and no port, the connection test is refused on the screen with
        // proxy_port_error.
        type(proxy, R.id.port_edittext, "");
        proxy.findViewById(R.id.test_conn_button).performClick();
        assertEquals(proxy.getString(R.string.proxy_port_error), Screens.popupMessage(proxy));
        ((androidx.fragment.app.DialogFragment) proxy.getSupportFragmentManager().findFragmentByTag("popup")).dismiss();
        // Lets the dismissal finish before the port is entered.
        AppHarness.idle();

        // The test signs in on a temporary session at the test address, the trading replacement,
        // and logs it out again.
        type(proxy, R.id.port_edittext, "3128");
        proxy.findViewById(R.id.test_conn_button).performClick();
        // Lets the test request and its logout finish before the result text is read.
        AppHarness.idle();
        assertEquals(proxy.getString(R.string.proxy_connect_success),
                ((TextView) proxy.findViewById(R.id.test_conn_textview)).getText().toString());
        // Zero open sessions shows the temporary session was logged out, not left open.
        assertEquals(0, servers.trading.openSessions());

        // Here a closed port.
        RuntimeEnvironment.getApplication().getSharedPreferences("FXCM_USER_PREFS", 0).edit()
                .putString("test_connection_url", "http://127.0.0.1:1").commit();
        // The test address is read from shared preferences on each click, since changing the
        // stored value between clicks changes the outcome.
        proxy.findViewById(R.id.test_conn_button).performClick();
        AppHarness.idle();
        assertEquals(proxy.getString(R.string.proxy_connect_fail),
                ((TextView) proxy.findViewById(R.id.test_conn_textview)).getText().toString());
        // The proxy is saved on submit even though the last connection test failed.
        proxy.findViewById(R.id.submit_button).performClick();
        // The OK answer carries no data; the connections screen reads the saved proxy itself, as
        // the label check below shows.
        Shadows.shadowOf(connections).receiveResult(open.intent, Activity.RESULT_OK, null);
        ProxySettings saved = prefs.getProxySettings();
        assertTrue(saved.getProxyEnabled());
        assertEquals("127.0.0.1", saved.getServer());
        assertEquals(3128, saved.getPort());
        // The connections screen's label shows the proxy as on once the result is received.
        assertEquals(connections.getString(R.string.on), ((TextView) connections.findViewById(R.id.arrow_label)).getText().toString());
    }

    @Test
    public void versionNoticeOnlyForALaterBuild() {
        // The build is of 18 September 2024: the stand-in names that day, so no notice.
        assertFalse(VersionUtil.compareVersion("3.6.091824"));
        // A later build gives true, so the notice is shown.
        assertTrue(VersionUtil.compareVersion("3.6.121524"));
        // An earlier build gives false: only a later build brings the notice.
        assertFalse(VersionUtil.compareVersion("3.6.091723"));
    }
}
