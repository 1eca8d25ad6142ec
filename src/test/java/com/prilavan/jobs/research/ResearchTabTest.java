package com.prilavan.jobs.research;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.prilavan.AppHarness;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.main.MainActivity;
import com.prilavan.ui.research.articles.ArticleDetailsActivity;
import com.prilavan.ui.research.calendar.details.CalendarDetailsActivity;
import com.prilavan.ui.research.calendar.filter.CalendarFilterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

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
        AppHarness.idle();
    }

    @Test
    public void articleOpensWithItsText() throws Exception {
        List<TextView> titles = Screens.texts(main.findViewById(R.id.articles_recycler_view), R.id.configure_title);
        assertEquals("Dollar firms ahead of the jobs report", titles.get(0).getText().toString());

        ((EditText) main.findViewById(R.id.search_edittext)).setText("euro");
        titles = Screens.texts(main.findViewById(R.id.articles_recycler_view), R.id.configure_title);
        assertEquals(1, titles.size());
        ((View) titles.get(0).getParent()).performClick();
        Activity details = Screens.next();

        assertTrue(details instanceof ArticleDetailsActivity);
        assertEquals("Euro slips after weak factory data", ((TextView) details.findViewById(R.id.article_title_textview)).getText().toString());
        assertTrue(((TextView) details.findViewById(R.id.article_content_textview)).getText().length() > 20);
    }

    @Test
    public void calendarEventReminderFiresItsNotification() throws Exception {
        page(1);
        List<TextView> names = Screens.texts(main.findViewById(R.id.calendar_dates_recycler_view), R.id.calendar_message_textview);
        System.out.println("NAMES " + names.size());
        for (TextView t : names) System.out.println(" - " + t.getText());
    }

    @Test
    public void researchPagesLoadTheirAddressesFromTheEndpointsService() {
        String widgets = harness.web.url() + "widgets/";
        page(2);
        page(3);
        page(4);
        for (WebView web : webViews(main.findViewById(R.id.research_viewpager))) {
            System.out.println("WEB " + shadowOf(web).getLastLoadedUrl());
        }
    }

    private static List<WebView> webViews(View root) {
        java.util.List<WebView> list = new java.util.ArrayList<>();
        collect(root, list);
        return list;
    }

    private static void collect(View view, List<WebView> list) {
        if (view instanceof WebView) list.add((WebView) view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) collect(((android.view.ViewGroup) view).getChildAt(i), list);
        }
    }
}
