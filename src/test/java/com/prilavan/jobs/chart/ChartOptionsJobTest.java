/*
 * Checks that choices made in the chart options screen, and in the shortcut customisation screen
 * started from it, reach the chart in the EUR/USD details screen. Screens are stacked details,
 * options, shortcuts with ChartScreens.openStarted and unwound innermost first with returnResult,
 * each result going to the screen that started it. The second test fills the shortcut bar to its
 * limit and counts the bar's items.
 */
package com.prilavan.jobs.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.AppHarness;
import com.prilavan.model.chart.ChartElement;
import com.prilavan.model.chart.ChartElementType;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.chart.ChartShortcutsActivity;
import com.prilavan.ui.offers.details.OfferDetailsActivity;
import com.prilavan.view.chart.ChartView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The chart options, the shortcut bar and its customisation. */
@RunWith(RobolectricTestRunner.class)
public class ChartOptionsJobTest {

    /**
     * A fresh harness for each test, started in setUp and stopped only after the screens are
     * closed.
     */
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
    public void optionsAndCustomisedShortcutsReachTheChart() throws Exception {
        OfferDetailsActivity details = ChartScreens.openOfferDetails(ChartScreens.signInToMain(), "EUR/USD");
        ChartView chart = details.findViewById(R.id.forex_chart);

        // Options: ask prices.
        details.findViewById(R.id.shortcut_button).performClick();
        Activity options = ChartScreens.openStarted(details);
        options.findViewById(R.id.ask_button).performClick();
        // Backing out finishes the options screen, so there is a result to hand back.
        options.onBackPressed();
        ChartScreens.returnResult(details, options);
        assertFalse(chart.isBid());

        // Options, shortcuts: the crosshair joins the bar, and its button puts a crosshair on the chart.
        details.findViewById(R.id.shortcut_button).performClick();
        options = ChartScreens.openStarted(details);
        options.findViewById(R.id.chart_shortcuts_button).performClick();
        Activity shortcuts = ChartScreens.openStarted(options);
        // One tap turns the Crosshair switch on, adding it to the bar.
        switchOf(shortcuts, "Crosshair").performClick();
        shortcuts.onBackPressed();
        // Unwinds innermost first: the shortcuts result goes to options, then the options result
        // goes to details.
        ChartScreens.returnResult(options, shortcuts);
        ChartScreens.returnResult(details, options);
        ChartScreens.shortcut(details, R.drawable.icon_chart_crosshair).performClick();
        AppHarness.idle();
        List<ChartElement> elements = ChartScreens.field(chart, "mChartElementList");
        // The crosshair is the first element the chart holds after the tap.
        assertEquals(ChartElementType.CROSSHAIR, elements.get(0).getType());
    }

    @Test
    public void shortcutBarTakesAtMostSevenShortcuts() throws Exception {
        OfferDetailsActivity details = ChartScreens.openOfferDetails(ChartScreens.signInToMain(), "EUR/USD");
        details.findViewById(R.id.shortcut_button).performClick();
        Activity options = ChartScreens.openStarted(details);
        options.findViewById(R.id.chart_shortcuts_button).performClick();
        ChartShortcutsActivity shortcuts = (ChartShortcutsActivity) ChartScreens.openStarted(options);
        // Three are on; four more fill the bar and the fifth is refused.
        for (String name : new String[]{"Crosshair", "Ruler", "Candlestick", "Bar"}) {
            // Each tap turns on a shortcut that was off, bringing the bar from three to seven.
            switchOf(shortcuts, name).performClick();
        }
        CompoundButton history = switchOf(shortcuts, "Price history");
        history.performClick();
        // The refused switch stays off, and the popup explains why.
        assertFalse(history.isChecked());
        assertTrue(ChartScreens.shownError(shortcuts).contains(shortcuts.getString(R.string.MsgMaxShortcuts)));

        shortcuts.onBackPressed();
        ChartScreens.returnResult(options, shortcuts);
        ChartScreens.returnResult(details, options);
        RecyclerView bar = details.findViewById(R.id.shortcut_buttons_recyclerview);
        // The three shortcuts already on plus the four added give seven, and the refused eighth is
        // not among them.
        assertEquals(7, bar.getAdapter().getItemCount());
    }

    /**
     * Finds the named row in the screen's list, scrolling as needed, and returns that row's
     * switch.
     */
    private static CompoundButton switchOf(Activity screen, String name) {
        return ChartScreens.row(screen.findViewById(R.id.recyclerview), name).findViewById(R.id.item_switch);
    }
}
