/*
 * Takes indicators through the add, parameters, list, edit and remove screens of the EUR/USD offer
 * details. It checks what is drawn by reading private fields: mIndicatorsList and mHistoricData on
 * the chart, and mIndicatorElement on a pane's view. The steps depend on order: the moving average
 * added with 15 periods becomes index 0 of the chart's list, the RSI goes to its own pane, and the
 * later edit and delete both act on row 0. next() presses the toolbar action, which serves as Next
 * or Done on these screens.
 */
package com.prilavan.jobs.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.AppHarness;
import com.prilavan.model.Indicator.IndicatorElement;
import com.prilavan.model.Indicator.IndicatorTrack;
import com.prilavan.model.remote.HistoricData;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.indicators.AddIndicatorsActivity;
import com.prilavan.ui.indicators.IndicatorPropertiesActivity;
import com.prilavan.ui.indicators.ListIndicatorsActivity;
import com.prilavan.ui.offers.details.OfferDetailsActivity;
import com.prilavan.view.chart.ChartView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** The indicators offered, added with their parameters, listed, edited, removed, and drawn on the chart. */
@RunWith(RobolectricTestRunner.class)
public class IndicatorsJobTest {

    /**
     * Started anew before each test and stopped after it.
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
    public void indicatorIsAddedDrawnEditedAndRemoved() throws Exception {
        OfferDetailsActivity details = ChartScreens.openOfferDetails(ChartScreens.signInToMain(), "EUR/USD");
        ChartView chart = details.findViewById(R.id.forex_chart);

        // The indicators offered are the scripts the indicator library reads.
        ChartScreens.shortcut(details, R.drawable.icon_chart_indicators).performClick();
        AddIndicatorsActivity add = (AddIndicatorsActivity) ChartScreens.openStarted(details);
        AppHarness.idle();
        RecyclerView offered = add.findViewById(R.id.indicators_recycler_view);
        // Three indicators are offered.
        assertEquals(3, offered.getAdapter().getItemCount());
        // Next with none ticked stays on the list.
        next(add);
        // Pressing Next with nothing ticked does not finish the screen.
        assertFalse(add.isFinishing());
        ChartScreens.row(offered, "MVA (Moving average)").findViewById(R.id.item_checkbox).performClick();
        ChartScreens.row(offered, "RSI (Relative strength)").findViewById(R.id.item_checkbox).performClick();
        next(add);

        // Their parameters, one after the other: 15 periods for the average instead of 14.
        IndicatorPropertiesActivity properties = (IndicatorPropertiesActivity) ChartScreens.openStarted(add);
        // One plus click takes Periods from 14 to 15, which is the 15 in the label checked further
        // down.
        ChartScreens.row(properties.findViewById(R.id.recyclerview), "Periods").findViewById(R.id.plus_button).performClick();
        // The first Next moves from the average's parameters to the RSI's; the second finishes
        // with the RSI left at its default, hence "RSI(14)".
        next(properties);
        next(properties);
        // Results go back one level at a time, parameters into add and then add into details.
        ChartScreens.returnResult(add, properties);
        ChartScreens.returnResult(details, add);
        AppHarness.idle();

        // The chart draws the stream the indicator library returns for it.
        List<IndicatorElement> drawn = ChartScreens.field(chart, "mIndicatorsList");
        // Only the average is in the chart's own list; the RSI is drawn in a pane, which is
        // checked below.
        assertEquals(1, drawn.size());
        // The chart draws the stream the indicator library returns for it: the stand-in's line
        // repeats the bars' prices (a live tick may have opened one bar since).
        IndicatorTrack line = drawn.get(0).getIndicatorTracks().get(0);
        List<HistoricData> bars = ChartScreens.field(chart, "mHistoricData");
        assertEquals("MVA(15)", drawn.get(0).getLabel());
        // A delta of 1 on a count lets the two sizes differ by one bar.
        assertEquals(bars.size(), line.getRates().size(), 1);
        // Samples bars 0, 50, 100, 150, 200 and 250, so at least 251 bars are needed.
        for (int i = 0; i < 299; i += 50) {
            // The tolerance of 1e-6 absorbs float rounding between the bar price and the track
            // point.
            assertEquals(bars.get(i).getBidClose(), line.getRates().get(i).getPrice(), 1e-6);
        }

        // The oscillator gets its own pane under the chart, with the stream for it.
        RecyclerView panes = details.findViewById(R.id.indicators_recycler_view);
        // Runs the main looper for 20 ms so the pane list lays out a row before child 0 is read.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        IndicatorElement oscillator = ChartScreens.field(panes.getChildAt(0).findViewById(R.id.indicator_view), "mIndicatorElement");
        assertEquals("RSI(14)", oscillator.getLabel());
        // The RSI track's first point equals the first bar's close.
        assertEquals(bars.get(0).getBidClose(), oscillator.getIndicatorTracks().get(0).getRates().get(0).getPrice(), 1e-6);

        // The chart's list: edit the average to 16 periods.
        ChartScreens.shortcut(details, R.drawable.icon_chart_indicators).performClick();
        ListIndicatorsActivity list = (ListIndicatorsActivity) ChartScreens.openStarted(details);
        View row = ((RecyclerView) list.findViewById(R.id.indicators_recycler_view)).getChildAt(0);
        // The row shows 15 periods saved before the edit.
        assertTrue(((TextView) row.findViewById(R.id.indicator_textview)).getText().toString().endsWith(", 15)"));
        row.findViewById(R.id.arrow_imageview).performClick();
        properties = (IndicatorPropertiesActivity) ChartScreens.openStarted(list);
        // One plus click takes the saved 15 to 16.
        ChartScreens.row(properties.findViewById(R.id.recyclerview), "Periods").findViewById(R.id.plus_button).performClick();
        // A single Next, since only this one indicator is being edited.
        next(properties);
        ChartScreens.returnResult(list, properties);
        ChartScreens.returnResult(details, list);
        AppHarness.idle();
        drawn = ChartScreens.field(chart, "mIndicatorsList");
        assertEquals("MVA(16)", drawn.get(0).getLabel());

        // Remove it: the chart draws no indicator.
        ChartScreens.shortcut(details, R.drawable.icon_chart_indicators).performClick();
        list = (ListIndicatorsActivity) ChartScreens.openStarted(details);
        ((RecyclerView) list.findViewById(R.id.indicators_recycler_view)).getChildAt(0).findViewById(R.id.indicator_checkbox).performClick();
        list.findViewById(R.id.delete_button).performClick();
        // Back leaves the list, so its result can be handed to details.
        list.onBackPressed();
        ChartScreens.returnResult(details, list);
        AppHarness.idle();
        // After the delete and the return, the chart's list is empty.
        assertTrue(ChartScreens.<List<?>>field(chart, "mIndicatorsList").isEmpty());
    }

    private static void next(Activity screen) {
        screen.findViewById(R.id.toolbar_action_textview).performClick();
    }
}
