/*
 * Checks both ways out of the EUR/USD chart to the alerts tab: the alerts shortcut on the bar, and
 * the manage-alerts entry in the chart options. Either one finishes the details screen.
 * returnResult then hands control back to main, whose pager must then be on item 4. Backing out of
 * the options without a choice must leave the details screen open.
 */
package com.prilavan.jobs.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.viewpager2.widget.ViewPager2;

import com.prilavan.AppHarness;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.main.MainActivity;
import com.prilavan.ui.offers.details.OfferDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From the chart to the alerts tab. */
@RunWith(RobolectricTestRunner.class)
public class ChartToAlertsJobTest {

    private AppHarness harness;

    @Before
    public void setUp() throws InterruptedException {
        harness = AppHarness.start();
    }

    @After
    public void tearDown() {
        ChartScreens.closeScreens();
        harness.stop();
    }

    @Test
    public void alertsShortcutAndOptionLeadToTheAlertsTab() throws Exception {
        MainActivity main = ChartScreens.signInToMain();
        // The main pager is read after each return, to see which tab the details screen left it
        // on.
        ViewPager2 tabs = main.findViewById(R.id.main_viewpager);

        OfferDetailsActivity details = ChartScreens.openOfferDetails(main, "EUR/USD");
        ChartScreens.shortcut(details, R.drawable.icon_alerts_active).performClick();
        // The shortcut finishes the details screen at once, before its result is handed back.
        assertTrue(details.isFinishing());
        ChartScreens.returnResult(main, details);
        assertEquals(4, tabs.getCurrentItem());

        // Leaving the options without a choice keeps the chart; their alerts entry leaves it.
        details = ChartScreens.openOfferDetails(main, "EUR/USD");
        details.findViewById(R.id.shortcut_button).performClick();
        Activity options = ChartScreens.openStarted(details);
        options.onBackPressed();
        ChartScreens.returnResult(details, options);
        // Backing out of the options without a choice must not finish the details screen.
        assertFalse(details.isFinishing());
        details.findViewById(R.id.shortcut_button).performClick();
        options = ChartScreens.openStarted(details);
        options.findViewById(R.id.manage_alerts_button).performClick();
        ChartScreens.returnResult(details, options);
        // The manage-alerts entry finishes the details screen once the options screen's result
        // arrives.
        assertTrue(details.isFinishing());
        ChartScreens.returnResult(main, details);
        assertEquals(4, tabs.getCurrentItem());
    }
}
