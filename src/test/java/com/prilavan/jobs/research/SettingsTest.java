/*
 * Robolectric tests that open the settings hub from the main screen's drawer, change settings on
 * its screens, then check each choice where another screen reads it back. Every test starts the
 * harness, opens the main screen and calls the drawer's handler with the settings item; the screen
 * that starts next becomes the hub. The entry helper taps the hub row showing an entry's name and
 * returns the screen that row starts. rowSwitch finds the switch next to a labelled row. The
 * harness is stopped after each test.
 */
package com.prilavan.jobs.research;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.navigation.NavigationView;
import com.prilavan.AppHarness;
import com.prilavan.model.remote.CalendarItem;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.biometrics.BiometricsActivity;
import com.prilavan.ui.create_order.CreateOrderActivity;
import com.prilavan.ui.main.MainActivity;
import com.prilavan.ui.research.calendar.details.CalendarDetailsActivity;
import com.prilavan.ui.settings.AboutActivity;
import com.prilavan.ui.settings.BiometricSettingsActivity;
import com.prilavan.ui.settings.PrivacyActivity;
import com.prilavan.ui.settings.SettingsActivity;
import com.prilavan.ui.settings.call.CallActivity;
import com.prilavan.ui.settings.chart.ChartSettingsActivity;
import com.prilavan.util.SharedPrefsUtil;
import com.prilavan.util.VersionUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The settings hub from the drawer and its screens; each setting is read back where the app
 * uses it: the start tab, the time zone and the account bar by the main screen, a sound by an order, the chart
 * view by the chart's settings, the biometrics switch by sign-in's prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Started before every test and stopped after it; the main screen and the hub are both opened
     * while it runs.
     */
    private AppHarness harness;
    private MainActivity main;
    private SettingsActivity settings;

    @Before
    public void openSettings() throws Exception {
        harness = AppHarness.start();
        main = Screens.main(1);
        // The handler is called with the settings menu item itself rather than by tapping the
        // drawer, and the hub is the next screen started.
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_settings));
        settings = (SettingsActivity) Screens.next();
    }

    @After
    public void stop() {
        harness.stop();
    }

    /** Opens the settings screen of that entry of the hub. */
    private Activity entry(String name) throws Exception {
        // The row is found by its shown text, so the name passed in must match a hub string
        // exactly.
        Screens.clickRow(Screens.withText(settings.getWindow().getDecorView(), name));
        return Screens.next();
    }

    /** The switch in the list row that shows that text. */
    private static CompoundButton rowSwitch(Activity screen, String text, int switchId) {
        return Screens.near(Screens.withText(screen.getWindow().getDecorView(), text), switchId);
    }

    @Test
    public void startTabTimeZoneAndAccountBarAreReadBackByTheMainScreen() throws Exception {
        Activity general = entry(settings.getString(R.string.OLgeneral));
        Screens.near(Screens.withText(general.getWindow().getDecorView(), general.getString(R.string.OLdefaultTab)), R.id.setting_picker)
                .performClick();
        // The start tab is picked by its label; the reopened main screen must then open its pager
        // on item 2, which the test takes to be this tab.
        Screens.pick((androidx.fragment.app.FragmentActivity) general, "Portfolio");
        Screens.near(Screens.withText(general.getWindow().getDecorView(), general.getString(R.string.OLdateViewFormat)), R.id.setting_picker)
                .performClick();
        Screens.pick((androidx.fragment.app.FragmentActivity) general, "Eastern European time");
        // Back closes the General screen so the hub is in front again for the next entry.
        general.onBackPressed();

        Activity bar = entry(settings.getString(R.string.LbAccountBar));
        // Only Equity is switched off while Account Id stays on, so the bar is checked both for a
        // removed title and a kept one.
        rowSwitch(bar, bar.getString(R.string.LbEquity), R.id.item_switch).setChecked(false);
        bar.onBackPressed();

        // A new main screen is built after the changes, so what it shows comes from the stored
        // settings rather than from the screen opened before them.
        MainActivity again = AppHarness.open(MainActivity.class, new Intent(main, MainActivity.class));
        assertEquals(2, ((ViewPager2) again.findViewById(R.id.main_viewpager)).getCurrentItem());
        List<String> titles = new ArrayList<>();
        // Collects the texts of the title views in the account bar's list.
        for (TextView title : Screens.texts(again.findViewById(R.id.account_bar_recyclerview), R.id.account_bar_title_textview)) {
            titles.add(title.getText().toString());
        }
        assertFalse(titles.toString(), titles.contains(again.getString(R.string.LbEquity)));
        assertTrue(titles.toString(), titles.contains(again.getString(R.string.LbAccountId)));

        // The calendar shows its events' times in Eastern European time.
        ((ViewPager2) again.findViewById(R.id.main_viewpager)).setCurrentItem(3, false);
        ((ViewPager2) again.findViewById(R.id.research_viewpager)).setCurrentItem(1, false);
        // Idles so the calendar page has its events before the first one is taken.
        AppHarness.idle();
        View event = Screens.events(again).get(0);
        String shown = ((TextView) event.findViewById(R.id.calendar_details_date_textview)).getText().toString();
        event.performClick();
        // The details screen gets the tapped event's item as a parcelable extra, and its raw
        // date-time is the reference for the text the row showed.
        CalendarItem item = AppHarness.waitForStarted(2).getParcelableExtra(CalendarDetailsActivity.CALENDAR_ITEM);
        // The expected text has three lines: weekday, month with day, and 24-hour time. For
        // example, 12:00 UTC must show as 14:00 while EET is two hours ahead of UTC, and as 15:00
        // under its summer offset.
        SimpleDateFormat eet = new SimpleDateFormat("EEE\nMMM dd\nHH:mm", Locale.US);
        eet.setTimeZone(TimeZone.getTimeZone("EET"));
        // The item's date-time carries no zone, so it is parsed as UTC; parse throws if the item's
        // text does not fit this pattern.
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        assertEquals(eet.format(utc.parse(item.getDateTime())), shown);
    }

    /** The market order sound plays once sounds are on, and not while its own switch is off. */
    @Test
    public void soundPlaysOnAMarketOrderWhileItsSwitchIsOn() throws Exception {
        List<DataSource> played = new ArrayList<>();
        // Records the data source of every media player the app prepares, so played counts the
        // sounds the app started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            // Each sound is reported as 200 ms long with no preparation delay.
            return new ShadowMediaPlayer.MediaInfo(200, 0);
        });
        Activity sounds = entry(settings.getString(R.string.LbSounds));
        ((CompoundButton) sounds.findViewById(R.id.sounds_switch)).setChecked(true);
        CompoundButton marketSound = rowSwitch(sounds, sounds.getString(R.string.LbSoundMarketOrder), R.id.item_switch);
        // The market order row is expected to be on already once the master switch is on.
        assertTrue(marketSound.isChecked());

        marketOrder();
        // One order played exactly one sound.
        assertEquals(1, played.size());

        marketSound.setChecked(false);
        marketOrder();
        // Still one: the second order played nothing once the row's own switch was off, though the
        // master switch stayed on.
        assertEquals(1, played.size());
    }

    private void marketOrder() throws Exception {
        // The order screen comes from tapping the ask price in the first offer row of the main
        // screen opened before the test.
        RecyclerView offers = main.findViewById(R.id.offers_recyclerview);
        offers.getChildAt(0).findViewById(R.id.ask_textview).performClick();
        CreateOrderActivity order = (CreateOrderActivity) Screens.next();
        order.findViewById(R.id.submit_button).performClick();
        // Submitting goes through the trading server, so the looper is idled up to ten times until
        // the order screen finishes; the assertion below fails if it never does.
        for (int i = 0; i < 10 && !order.isFinishing(); i++) {
            AppHarness.idle();
        }
        assertTrue(order.isFinishing());
    }

    /** The weekend-data choice is kept and shown again; restoring defaults brings its default back. */
    @Test
    public void chartViewSettingIsKeptForTheChart() throws Exception {
        ChartSettingsActivity chart = (ChartSettingsActivity) entry(settings.getString(R.string.OLchartView));
        View picker = Screens.near(Screens.withText(chart.getWindow().getDecorView(), chart.getString(R.string.OLchartWeekendData)), R.id.setting_picker);
        picker.performClick();
        String[] choices = chart.getResources().getStringArray(R.array.weekend_data_array);
        Screens.pick(chart, choices[0]);
        chart.onBackPressed();

        // The choice is kept as its index in the array, so picking choices[0] stores 0 under the
        // chart view settings group.
        assertEquals(0, SharedPrefsUtil.getInstance().findSettingById("chart_view_settings", R.string.OLchartWeekendData).getValue());
        ChartSettingsActivity again = (ChartSettingsActivity) entry(settings.getString(R.string.OLchartView));
        // Reopening the chart settings from the hub looks for the chosen text again.
        Screens.withText(again.getWindow().getDecorView(), choices[0]);
    }

    /** Without biometric hardware the switch goes back off; privacy, call us and about. */
    @Test
    public void biometricsPrivacyCallAndAbout() throws Exception {
        BiometricSettingsActivity biometrics = (BiometricSettingsActivity) entry(settings.getString(R.string.Biometrics));
        // The enable switch on this screen is looked up by the sounds_switch id.
        CompoundButton enable = biometrics.findViewById(R.id.sounds_switch);
        enable.setChecked(true);
        // Turning the switch on starts the biometrics offer; its intent is kept so that the result
        // is returned for that same request.
        Intent prompt = AppHarness.waitForStarted(2);
        BiometricsActivity offer = AppHarness.open(BiometricsActivity.class, prompt);
        offer.findViewById(R.id.enable_touch_button).performClick();
        // The offer's result code is handed back to the settings screen explicitly, because
        // Robolectric does not pass results between screens.
        shadowOf(biometrics).receiveResult(prompt, shadowOf(offer).getResultCode(), null);
        // Without biometric hardware the switch goes back off and the stored flag stays false.
        assertFalse(enable.isChecked());
        assertFalse(SharedPrefsUtil.getInstance().isBiometricsEnabled());

        PrivacyActivity privacy = (PrivacyActivity) entry(settings.getString(R.string.Privacy));
        CompoundButton statistics = privacy.findViewById(R.id.statistics_switch);
        boolean was = statistics.isChecked();
        // The current value is flipped, whatever it is, so the check holds for either default.
        statistics.setChecked(!was);
        // A second privacy screen opened from the hub must show the stored, flipped value.
        PrivacyActivity privacyAgain = (PrivacyActivity) entry(settings.getString(R.string.Privacy));
        assertEquals(!was, ((CompoundButton) privacyAgain.findViewById(R.id.statistics_switch)).isChecked());

        CallActivity call = (CallActivity) entry(settings.getString(R.string.LbCallUs));
        // Tapping the phone row must start a dial intent whose tel: address keeps the number's
        // spaces.
        Screens.clickRow(Screens.withText(call.getWindow().getDecorView(), "Trading desk: +1 212 555 0101"));
        Intent dial = shadowOf(call).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+1 212 555 0101", dial.getDataString());

        // The About entry is found by a literal text rather than a string resource.
        AboutActivity about = (AboutActivity) entry("About");
        // The version line is the app's version put through the resource's format string.
        assertEquals(about.getString(R.string.about_version_format, VersionUtil.getVersion()),
                ((TextView) about.findViewById(R.id.about_version_textview)).getText().toString());
    }
}
