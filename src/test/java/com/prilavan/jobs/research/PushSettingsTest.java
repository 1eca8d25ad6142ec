/*
 * Checks that push settings changed on the drawer's push screen reach the push service and come
 * back when the screen opens again. Also checks that a language picked on the splash screen
 * replaces the one an earlier stored subscription holds. Each test starts its own harness. push
 * reads a push2 endpoint for the current device token and account name, and openPush goes from the
 * main screen's drawer to the push screen. What the app stored is read back from the server over
 * HTTP, while switch states are read from the screen.
 */
package com.prilavan.jobs.research;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;

import com.google.android.material.navigation.NavigationView;
import com.prilavan.AppHarness;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.main.MainActivity;
import com.prilavan.ui.push.PushNotificationsActivity;
import com.prilavan.ui.splash.SplashActivity;
import com.prilavan.util.LocaleUtil;
import com.prilavan.util.SharedPrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import me.pushy.sdk.Pushy;

/**
 * Push settings from the drawer: the trading switches and the topics are stored on the push
 * service and shown again; a language chosen before sign-in is passed on to the push service.
 * The Pushy SDK, which the topic switches also call, holds no device registration here, so its
 * calls end before any connection.
 */
@RunWith(RobolectricTestRunner.class)
public class PushSettingsTest {

    private AppHarness harness;

    @Before
    public void startServers() throws Exception {
        harness = AppHarness.start();
    }

    @After
    public void stop() {
        harness.stop();
    }

    private String push(String call) throws Exception {
        // Unlike the alerts endpoint, these calls are keyed by the account's name rather than its
        // id.
        return Screens.get(harness.web.url() + "push2/" + call + "?token=" + SharedPrefsUtil.getInstance().getDeviceToken()
                + "&acct=" + SharedPrefsUtil.getInstance().getCurrentAccount().getAccountName());
    }

    private static PushNotificationsActivity openPush(MainActivity main) throws Exception {
        // Calls the drawer's handler directly with the push menu item instead of opening the
        // drawer and tapping it.
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_push));
        // The handler only starts the push screen; next builds it from the started intent.
        return (PushNotificationsActivity) Screens.next();
    }

    private static boolean on(Activity screen, int id) {
        // Every id passed here must belong to a CompoundButton, or the cast fails.
        return ((CompoundButton) screen.findViewById(id)).isChecked();
    }

    @Test
    public void tradingSwitchesAndTopicsAreStoredAndShownAgain() throws Exception {
        MainActivity main = Screens.main(0);
        PushNotificationsActivity push = openPush(main);
        // Before anything is stored, both switches start off.
        assertFalse(on(push, R.id.execution_market_switch));
        assertFalse(on(push, R.id.market_move_switch));

        push.findViewById(R.id.execution_market_switch).performClick();
        push.findViewById(R.id.mc_call_switch).performClick();
        // Three switches are turned on, while execution orders and product updates stay off, as
        // the later checks expect.
        push.findViewById(R.id.market_move_switch).performClick();
        // Declined at the confirmation, nothing is stored.
        push.findViewById(R.id.update_button).performClick();
        // The confirmation is a dialog fragment, and its left button declines.
        Screens.dialog(push).findViewById(R.id.left_button).performClick();
        AppHarness.idle();
        // The server's reply is the failure message, so a failing run shows what the server holds.
        assertTrue(push("subscription"), push("subscription").contains("no subscription"));
        push.findViewById(R.id.update_button).performClick();
        // The right button confirms, after which the screen sends the settings and finishes.
        Screens.dialog(push).findViewById(R.id.right_button).performClick();
        AppHarness.idle();

        assertTrue(push.isFinishing());
        // The subscription must hold exactly the value the three switches set above produce.
        assertTrue(push("subscription"), push("subscription").contains("\"sub\":1551"));
        // The topics reply is compared whole: it is keyed by the device token and holds one topic,
        // so any extra topic fails.
        assertEquals("{\"sub\":\"" + SharedPrefsUtil.getInstance().getDeviceToken() + "\",\"subscriptions\":[\"market-enu\"]}", push("topics"));
        assertFalse(Pushy.isRegistered(RuntimeEnvironment.getApplication()));

        // Opening the screen again from the same main screen makes it load the stored settings
        // afresh.
        PushNotificationsActivity again = openPush(main);
        assertTrue(on(again, R.id.execution_market_switch));
        assertFalse(on(again, R.id.execution_orders_switch));
        assertTrue(on(again, R.id.mc_call_switch));
        assertTrue(on(again, R.id.market_move_switch));
        assertFalse(on(again, R.id.product_updates_switch));
    }

    @Test
    public void languageChosenBeforeSignInIsPassedOnToThePushService() throws Exception {
        // Sets the same advertising id that Screens.main sets, so the token fetched next is the
        // one sign-in binds.
        SharedPrefsUtil.getInstance().setADID("robolectric-device");
        // The token is cut out of the JSON by splitting on the token key and then on the closing
        // quote; for {"token":"abc",...} this yields abc.
        String token = Screens.get(harness.web.url() + "pushbind/token?deviceId=robolectric-device").split("\"token\":\"")[1].split("\"")[0];
        // A subscription stored at an earlier sign-in, in English.
        HttpURLConnection post = (HttpURLConnection) new URL(harness.web.url() + "push2/subscription?token=" + token).openConnection();
        // The POST stores the earlier subscription on the server under that token, with lang enu,
        // before the app starts.
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = post.getOutputStream()) {
            out.write("{\"sub\":15,\"acct\":\"01100001\",\"lang\":\"enu\",\"login\":\"demo\",\"kind\":2}".getBytes(StandardCharsets.UTF_8));
        }
        // A 204 reply confirms the server took the subscription and returned no body.
        assertEquals(204, post.getResponseCode());

        SplashActivity splash = AppHarness.open(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        splash.findViewById(R.id.language_picker).performClick();
        // The language is picked on the splash screen, before any sign-in.
        Screens.pick(splash, "Deutsch");
        String lc = LocaleUtil.getInstance().getLCParam();
        // The pick is held as deu, the code the server must show later.
        assertEquals("deu", lc);
        // Signing in now must send deu in place of the stored enu.
        Screens.main(0);

        assertTrue(push("subscription"), push("subscription").contains("\"lang\":\"deu\""));
    }
}
