/*
 * Exercises the research tab's pages against the harness's servers: the articles list and its
 * search, the economic calendar's week with its reminders and importance filter, and three web
 * pages. Each test starts a harness and signs in on main tab 3. page switches the research pager
 * without animation and idles so the chosen page builds. Screens opened from the tab are built
 * from intents the app started, and their results are handed back to main by hand. The reminder
 * test measures event times against the real clock, so which of its branches run depends on when
 * it runs.
 */
package com.prilavan.jobs.research;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.prilavan.AppHarness;
import com.prilavan.model.local.Setting;
import com.prilavan.model.remote.CalendarItem;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.main.MainActivity;
import com.prilavan.ui.research.articles.ArticleDetailsActivity;
import com.prilavan.ui.research.calendar.details.CalendarDetailsActivity;
import com.prilavan.ui.research.calendar.filter.CalendarFilterActivity;
import com.prilavan.util.SharedPrefsUtil;
import com.prilavan.view.PickerButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.List;

/**
 * The research tab after sign-in: the articles and an article's text, the economic calendar with
 * its filter, an event's reminder that the alarm's receiver posts, and the web research pages at
 * the addresses the endpoints service handed out at sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ResearchTabTest {

    private AppHarness harness;
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        harness = AppHarness.start();
        main = Screens.main(3);
    }

    @After
    public void stop() {
        harness.stop();
    }

    private void page(int position) {
        ((ViewPager2) main.findViewById(R.id.research_viewpager)).setCurrentItem(position, false);
        // Idling lets the page create its views and load its data before the test looks for them.
        AppHarness.idle();
    }

    @Test
    public void articleOpensWithItsText() throws Exception {
        // The first title is checked before searching, in the order the list first shows.
        List<TextView> titles = Screens.texts(main.findViewById(R.id.articles_recycler_view), R.id.configure_title);
        assertEquals("Dollar firms ahead of the jobs report", titles.get(0).getText().toString());

        ((EditText) Screens.near(main.findViewById(R.id.articles_recycler_view), R.id.search_edittext)).setText("EURO");
        AppHarness.idle();
        titles = Screens.texts(main.findViewById(R.id.articles_recycler_view), R.id.configure_title);
        // Searching in capitals still leaves the one euro article checked below, so the search
        // does not depend on case.
        assertEquals(1, titles.size());
        Screens.clickRow(titles.get(0));
        // Clicking the row starts the details screen, and next builds it.
        Activity details = Screens.next();

        assertTrue(details instanceof ArticleDetailsActivity);
        assertEquals("Euro slips after weak factory data", ((TextView) details.findViewById(R.id.article_title_textview)).getText().toString());
        // More than 20 chars is enough to show that the body loaded rather than staying empty.
        assertTrue(((TextView) details.findViewById(R.id.article_content_textview)).getText().length() > 20);
    }

    /**
     * An event still to come takes a reminder, whose alarm's receiver posts the notification; an
     * event that has passed refuses one. This week's events (Sunday to Friday, as the calendar
     * shows them) hold at least one of the two kinds on any day.
     */
    @Test
    public void calendarReminderFiresItsNotificationAndAPassedEventRefusesOne() throws Exception {
        // New York time chosen in the general settings: reminders still go by the event's own time.
        SharedPrefsUtil prefs = SharedPrefsUtil.getInstance();
        List<Setting> general = prefs.getSettings("general_settings");
        // Only the date view format setting changes; the other settings keep the values read.
        general.stream().filter(setting -> setting.getId() == R.string.OLdateViewFormat).forEach(setting -> setting.setValue(4));
        prefs.setSettings(prefs.getUsername() + "general_settings", general);
        // Page 1 of the research pager is the calendar.
        page(1);
        // Every day of the week is expanded, so the list holds all of the week's shown events.
        List<View> rows = Screens.events(main);
        assertFalse(rows.isEmpty());
        Intent upcoming = null;
        Intent passed = null;
        for (View row : rows) {
            // Each row is tapped only to capture the intent it starts; no details screen is built
            // inside this loop.
            row.performClick();
            Intent intent = AppHarness.waitForStarted(2);
            assertEquals(CalendarDetailsActivity.class.getName(), intent.getComponent().getClassName());
            // The event the intent carries must have the same name its row shows.
            CalendarItem item = intent.getParcelableExtra(CalendarDetailsActivity.CALENDAR_ITEM);
            assertEquals(((TextView) row.findViewById(R.id.calendar_message_textview)).getText().toString(), item.getName());
            // The event time in epoch milliseconds, the same scale as the alarm's trigger time; a
            // missing extra gives 0, which counts as passed.
            long date = intent.getLongExtra(CalendarDetailsActivity.DATE, 0);
            // One less than 15 minutes ahead could pass while the test runs: it is taken as neither.
            if (date > System.currentTimeMillis() + 15 * 60_000) {
                // Only the first event of each kind is kept.
                upcoming = upcoming == null ? intent : upcoming;
            } else if (date < System.currentTimeMillis()) {
                passed = passed == null ? intent : passed;
            }
        }
        // Fails only if the week holds no event of either kind.
        assertTrue(upcoming != null || passed != null);

        if (passed != null) {
            CalendarDetailsActivity details = AppHarness.open(CalendarDetailsActivity.class, passed);
            // For a passed event, tapping the picker shows the refusal dialog instead of the
            // choices.
            details.findViewById(R.id.reminder_picker).performClick();
            AppHarness.idle();
            Screens.withText(Screens.dialog(details), details.getString(R.string.MsgReminderEventPassed));
            assertNull(alarms(details).peekNextScheduledAlarm());
        }
        if (upcoming != null) {
            CalendarDetailsActivity details = AppHarness.open(CalendarDetailsActivity.class, upcoming);
            details.findViewById(R.id.reminder_picker).performClick();
            // Choosing 15 minutes before schedules an alarm 900000 ms ahead of the event time.
            Screens.pick(details, "15 minutes before");
            ShadowAlarmManager.ScheduledAlarm alarm = alarms(details).peekNextScheduledAlarm();
            // For example, an event at T ms gets its alarm at T - 900000, whatever time zone the
            // settings show.
            assertEquals(upcoming.getLongExtra(CalendarDetailsActivity.DATE, 0) - 15 * 60_000, alarm.triggerAtTime);

            // Sending the alarm's pending intent runs its receiver now, without waiting for the
            // trigger time.
            alarm.operation.send();
            AppHarness.idle();
            CalendarItem item = upcoming.getParcelableExtra(CalendarDetailsActivity.CALENDAR_ITEM);
            Notification notification = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE))
                    .getAllNotifications().get(0);
            assertEquals(item.getName(), notification.extras.getString(Notification.EXTRA_TEXT));

            // "No reminder" cancels the alarm that was set.
            details.findViewById(R.id.reminder_picker).performClick();
            Screens.pick(details, "No reminder");
            // Cancelling leaves no alarm scheduled.
            assertNull(alarms(details).peekNextScheduledAlarm());
        }

        // An event 3 hours ahead keeps "1 hour before" back on the calendar, and shows it when opened again.
        rows.get(0).performClick();
        // The first row's intent supplies an event, which is then moved to a known time.
        Intent opened = AppHarness.waitForStarted(2);
        // Seconds are truncated because the pattern below writes no fraction of a second.
        Instant at = Instant.now().plus(3, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS);
        // The item is turned into JSON so its dateTime can be replaced and a new CalendarItem
        // built from it.
        JsonObject event = new Gson().toJsonTree(opened.getParcelableExtra(CalendarDetailsActivity.CALENDAR_ITEM)).getAsJsonObject();
        // The time is written in UTC, without any zone mark.
        event.addProperty("dateTime", DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").withZone(ZoneOffset.UTC).format(at));
        // The item's time and the DATE extra both carry the same time, 3 hours ahead, so the
        // one-hour reminder is not refused.
        CalendarDetailsActivity details = AppHarness.open(CalendarDetailsActivity.class, new Intent(opened)
                .putExtra(CalendarDetailsActivity.CALENDAR_ITEM, new Gson().fromJson(event, CalendarItem.class))
                .putExtra(CalendarDetailsActivity.DATE, at.toEpochMilli()));
        details.findViewById(R.id.reminder_picker).performClick();
        Screens.pick(details, "1 hour before");
        // Leaving by back sets the result that the calendar reads to mark the event.
        details.onBackPressed();
        // The original intent stands as the request; here the result intent is passed on as well
        // as the code.
        shadowOf(main).receiveResult(opened, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        AppHarness.idle();
        View row = Screens.events(main).get(0);
        // The first row's bell must now be the alarm-on drawable, checked by the resource it was
        // created from.
        assertEquals(R.drawable.icon_alarm_on, shadowOf(((ImageButton) row.findViewById(R.id.notification_button)).getDrawable()).getCreatedFromResId());
        row.performClick();
        details = AppHarness.open(CalendarDetailsActivity.class, AppHarness.waitForStarted(2));
        // The picker's selected id must be 4, the id expected for the one-hour choice.
        assertEquals(4, ((PickerButton) details.findViewById(R.id.reminder_picker)).getSelectedId());
    }

    /** Leaving the filter with an importance switched off loads the calendar without it. */
    @Test
    public void calendarFilterLeavesOutAnImportance() throws Exception {
        page(1);
        // The filter button starts the filter screen, which is then built from the started intent.
        main.findViewById(R.id.news_filter_button).performClick();
        Intent filterIntent = AppHarness.waitForStarted(2);
        CalendarFilterActivity filter = AppHarness.open(CalendarFilterActivity.class, filterIntent);
        // The High label is found by its text, and its switch is found in the same parent row.
        View high = Screens.withText(filter.findViewById(R.id.calendar_filter_recyclerview), "High");
        ((CompoundButton) ((View) high.getParent()).findViewById(R.id.item_switch)).setChecked(false);
        // Leaving by back sets the result, and main reloads the calendar once the result is
        // received.
        filter.onBackPressed();
        shadowOf(main).receiveResult(filterIntent, shadowOf(filter).getResultCode(), null);
        AppHarness.idle();

        List<View> rows = Screens.events(main);
        assertFalse(rows.isEmpty());
        for (View row : rows) {
            assertNotEquals("High", ((TextView) row.findViewById(R.id.priority_textview)).getText().toString());
        }
    }

    private static ShadowAlarmManager alarms(Context context) {
        // Robolectric's shadow of the alarm service, which keeps the scheduled alarms available
        // for inspection.
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }


    /** The analyzer, insights and screener pages load the addresses the endpoints service gave at sign-in. */
    @Test
    public void researchPagesLoadTheirAddressesFromTheEndpointsService() throws Exception {
        // Indexed by page position minus 2, so positions 2, 3 and 4 map to the three entries in
        // turn.
        String[] pages = {"tc/economic_insights", "tc/tech_analyzer", "tipranks/stock_screener"};
        for (int position = 2; position <= 4; position++) {
            page(position);
            WebView web = null;
            // Of all WebViews under the pager, the last one that is shown is taken.
            for (View view : Screens.views(main.findViewById(R.id.research_viewpager), WebView.class)) {
                web = view.isShown() ? (WebView) view : web;
            }
            String url = shadowOf(web).getLastLoadedUrl();
            // The address must lie under the server's widgets path for that page and carry a code
            // parameter.
            assertTrue(url, url.startsWith(harness.web.url() + "widgets/" + pages[position - 2] + "?code="));
            // Fetching the address shows the page was issued for the signed-in user demo.
            assertTrue(Screens.get(url).contains("User: demo"));
        }
    }
}
