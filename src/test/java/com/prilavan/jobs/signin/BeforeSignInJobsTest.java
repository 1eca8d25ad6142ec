/*
 * Robolectric tests of what comes before and around the first sign-in: the terms screen in accept
 * mode and in read-only mode from Settings, the splash screen's language picker and its three
 * buttons, and a demo account carried through registration to the main screen. Each test starts
 * its own servers, and the preference store is the app's singleton, written to set up state and
 * read to check it. Screens are opened one by one from the intents the harness reports as started,
 * so each step checks which screen comes next before opening it. A changed language is undone
 * afterwards so later tests see the JVM's first locale.
 */
package com.prilavan.jobs.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.prilavan.AppHarness;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.demo.DemoRegisterActivity;
import com.prilavan.ui.login.LoginActivity;
import com.prilavan.ui.main.MainActivity;
import com.prilavan.ui.settings.SettingsActivity;
import com.prilavan.ui.splash.SplashActivity;
import com.prilavan.ui.terms.TermsActivity;
import com.prilavan.util.LocaleUtil;
import com.prilavan.util.SharedPrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Locale;

/**
 * The terms accepted on the first run and viewed again from Settings; the splash
 * screen's language and its three ways on; a demo account registered and signed in with.
 */
@RunWith(RobolectricTestRunner.class)
public class BeforeSignInJobsTest {

    private AppHarness servers;
    private final SharedPrefsUtil prefs = SharedPrefsUtil.getInstance();
    /**
     * Captured when the test instance is built, before any test changes the language; JUnit builds
     * a new instance for every test.
     */
    private final Locale defaultLocale = Locale.getDefault();

    @Before
    public void setUp() throws Exception {
        servers = AppHarness.start();
    }

    @After
    public void tearDown() {
        servers.stop();
        // The chosen language is the JVM's default locale from then on: back to the first one.
        if (!Locale.getDefault().equals(defaultLocale)) {
            LocaleUtil.getInstance().updateLanguage(RuntimeEnvironment.getApplication(), 0, true);
            Locale.setDefault(defaultLocale);
        }
    }

    private static Intent intent(Class<?> screen) {
        // Explicit intent for a screen from the application context, since no screen is open when
        // a test starts.
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void termsAcceptedOnTheFirstRunThenViewedFromSettings() throws Exception {
        TermsActivity terms = AppHarness.open(TermsActivity.class, intent(TermsActivity.class));
        View ok = terms.findViewById(R.id.ok_button);
        // OK stays disabled until the accept box is ticked.
        assertFalse(ok.isEnabled());
        ((CheckBox) terms.findViewById(R.id.accept_checkbox)).setChecked(true);
        // The first tap with the box ticked only shows the disclaimer text and accepts nothing
        // yet.
        ok.performClick();
        assertEquals(terms.getString(R.string.disclaimer_text),
                ((TextView) terms.findViewById(R.id.terms_textview)).getText().toString());
        assertFalse(prefs.getEulaAccepted());
        // The second tap stores the acceptance and starts the splash screen.
        ok.performClick();
        assertTrue(prefs.getEulaAccepted());
        assertEquals(SplashActivity.class.getName(), AppHarness.waitForStarted(1).getComponent().getClassName());

        // Signing in gives the biometrics offer, Later passes it, and the main screen follows, so
        // a session exists before Settings is opened.
        AppHarness.open(AppHarness.signIn("demo", "demo123")).findViewById(R.id.later_button).performClick();
        AppHarness.open(AppHarness.waitForStarted(5));
        SettingsActivity settings = AppHarness.open(SettingsActivity.class, intent(SettingsActivity.class));
        // The terms entry is item 4 of the other-settings array, so reordering that array changes
        // which row is tapped.
        String termsItem = settings.getResources().getStringArray(R.array.other_settings_array)[4];
        // click walks up from the matched text to the row that handles the tap.
        assertTrue(Screens.click(settings.getWindow().getDecorView(), termsItem));
        Intent readOnly = AppHarness.waitForStarted(1);
        TermsActivity shown = AppHarness.open(TermsActivity.class, readOnly);
        assertFalse(shown.isFinishing());
        assertTrue(((TextView) shown.findViewById(R.id.terms_textview)).getText().length() > 0);
        // Opened from Settings the terms are read-only: no OK button or accept box, and a toolbar
        // to leave by.
        assertEquals(View.GONE, shown.findViewById(R.id.ok_button).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.accept_checkbox).getVisibility());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.toolbar).getVisibility());
    }

    @Test
    public void splashChangesTheLanguageAndLeadsToSignInDemoAndARealAccount() {
        SplashActivity splash = AppHarness.open(SplashActivity.class, intent(SplashActivity.class));
        // The language picker opens as a dialog fragment tagged PickerButton.
        splash.findViewById(R.id.language_picker).performClick();
        assertTrue(Screens.click(Screens.dialog(splash, "PickerButton"), "Deutsch"));
        // Idles so the chosen language is applied and stored before it is checked.
        AppHarness.idle();
        assertEquals(4, prefs.getLocaleId());
        assertEquals("de", LocaleUtil.getInstance().getCurrent().getLanguage());
        assertTrue(prefs.getLanguageChanged());
        splash = AppHarness.open(SplashActivity.class, intent(SplashActivity.class));
        // A fresh splash screen must show the chosen name; the trailing separator rules out a
        // longer text that merely begins with it.
        assertTrue(Screens.texts(splash.getWindow().getDecorView()).contains("Deutsch|"));

        // Each splash button is checked by the screen or intent it starts.
        splash.findViewById(R.id.signin_button).performClick();
        assertEquals(LoginActivity.class.getName(), AppHarness.waitForStarted(1).getComponent().getClassName());
        splash.findViewById(R.id.cancel_button).performClick();
        Intent demo = AppHarness.waitForStarted(1);
        assertEquals(DemoRegisterActivity.class.getName(), demo.getComponent().getClassName());
        // The demo registration screen receives the country list as a string extra.
        assertTrue(demo.getStringExtra("demo_countries").contains("countryList"));
        splash.findViewById(R.id.submit_button).performClick();
        // The real-account button leaves the app through a chooser, and the wrapped view intent's
        // address carries the current language's lc parameter, here the German one.
        Intent chooser = Shadows.shadowOf(splash).getNextStartedActivity();
        Intent browse = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertTrue(browse.getDataString().contains("lc=" + LocaleUtil.getInstance().getLCParam()));

        // Offline, the demo is refused.
        Shadows.shadowOf((ConnectivityManager) splash.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        splash.findViewById(R.id.cancel_button).performClick();
        assertEquals(splash.getString(R.string.error_demo_reg), Screens.popupMessage(splash));
        // Nothing is reported started within the wait, so the harness gives null.
        assertEquals(null, AppHarness.waitForStarted(1));
    }

    @Test
    public void demoAccountRegisteredThenSignedInWith() throws Exception {
        // Terms are marked accepted up front, as after a first run.
        prefs.setEulaAccepted(true);
        SplashActivity splash = AppHarness.open(SplashActivity.class, intent(SplashActivity.class));
        splash.findViewById(R.id.cancel_button).performClick();
        DemoRegisterActivity form = AppHarness.open(DemoRegisterActivity.class, AppHarness.waitForStarted(1));
        ((EditText) form.findViewById(R.id.name_edittext)).setText("Jones");
        form.findViewById(R.id.submit_button).performClick();
        // A name alone is refused with the invalid-fields popup.
        assertEquals(form.getString(R.string.invalid_fields), Screens.popupMessage(form));
        ((androidx.fragment.app.DialogFragment) form.getSupportFragmentManager().findFragmentByTag("popup")).dismiss();
        ((EditText) form.findViewById(R.id.email_edittext)).setText("jones@example.org");
        form.findViewById(R.id.submit_button).performClick();

        // Registration and the start of sign-in both go through the servers, hence the longer
        // wait.
        Intent login = AppHarness.waitForStarted(10);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        String username = login.getStringExtra(LoginActivity.USERNAME);
        // The trading server must now hold an account for the username the login screen received.
        assertFalse(servers.trading.accountsOf(username).isEmpty());
        AppHarness.open(LoginActivity.class, login);
        // Opened with the registered username, the login screen signs in and moves on by itself.
        Intent next = AppHarness.waitForStarted(30);
        assertNotNull(next);
        assertEquals(username, prefs.getUsername());
        Activity biometrics = AppHarness.open(next);
        biometrics.findViewById(R.id.later_button).performClick();
        MainActivity main = AppHarness.open(MainActivity.class, AppHarness.waitForStarted(5));
        // The main screen shows the new account's credentials in a popup.
        View credentials = Screens.dialog(main, "popup");
        assertEquals(username, ((TextView) credentials.findViewById(R.id.username_textview)).getText().toString());
    }
}
