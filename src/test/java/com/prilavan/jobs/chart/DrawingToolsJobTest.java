/*
 * Drives the chart's drawing tools through their real screens. Each tool is picked from the chart
 * options, drawn on the chart view with a touch drag, then set up on its properties screen, whose
 * result goes back to the offer details. The one test draws three tools on the same chart, so the
 * chart's mChartElementList grows as it goes: the line sits at index 0, the retracement at index
 * 1, and a cancelled rectangle must leave the count at 2. Every lookup of that list reads a
 * private field by its name.
 */
package com.prilavan.jobs.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.AppHarness;
import com.prilavan.model.chart.ChartElement;
import com.prilavan.model.chart.ChartElementType;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.chart.properties.DrawPropertiesActivity;
import com.prilavan.ui.main.MainActivity;
import com.prilavan.ui.offers.details.OfferDetailsActivity;
import com.prilavan.view.RangeItem;
import com.prilavan.view.chart.ChartView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Drawing a trend line, a Fibonacci retracement and a shape, with their properties screens. */
@RunWith(RobolectricTestRunner.class)
public class DrawingToolsJobTest {

    /**
     * Started anew in setUp and stopped in tearDown, so each test runs against its own harness.
     */
    private AppHarness harness;

    @Before
    public void setUp() throws InterruptedException {
        harness = AppHarness.start();
    }

    @After
    public void tearDown() {
        // Closes the open screens first, so they are gone before the harness stops.
        ChartScreens.closeScreens();
        harness.stop();
    }

    @Test
    public void toolsAreDrawnAndTheirPropertiesKept() throws Exception {
        MainActivity main = ChartScreens.signInToMain();
        ChartScreens.switchOffMagnifier();
        OfferDetailsActivity details = ChartScreens.openOfferDetails(main, "EUR/USD");
        ChartView chart = details.findViewById(R.id.forex_chart);
        ChartScreens.measureTextAsADevice(chart);

        // A trend line, extended at its start too, its start price raised on the position tab.
        DrawPropertiesActivity properties = draw(details, R.id.trend_line_button, "Line");
        // The extend-start switch is set on the tab that opens first; the price is raised only
        // after switching to the position tab.
        properties.findViewById(R.id.extend_line_start).performClick();
        properties.findViewById(R.id.pos_button).performClick();
        // Lets the position tab settle before its range item is looked up.
        ChartScreens.idleScreen();
        properties.findViewById(R.id.rate_start_rangeitem).findViewById(R.id.plus_button).performClick();
        // The raised price is read back from the range item rather than written as a constant, so
        // the check below holds whatever step the plus button adds.
        double raised = ((RangeItem) properties.findViewById(R.id.rate_start_rangeitem)).getValue();
        // A visit to the parameters tab and back keeps the raised price.
        properties.findViewById(R.id.params_button).performClick();
        ChartScreens.idleScreen();
        properties.findViewById(R.id.pos_button).performClick();
        ChartScreens.idleScreen();
        properties.findViewById(R.id.submit_button).performClick();
        ChartScreens.returnResult(details, properties);
        // Read from a private field by name, so renaming the field in ChartView fails this test
        // when it runs, not when it compiles.
        List<ChartElement> elements = ChartScreens.field(chart, "mChartElementList");
        ChartElement line = elements.get(0);
        assertEquals(ChartElementType.LINE, line.getType());
        assertEquals("Line 1", line.getId());
        assertTrue(line.isExtendLineStart());
        // If the drag gave the line no points, both the start price and the value read back could
        // be 0, and the check below would still pass; this check rules that out.
        assertNotEquals(0f, line.getRateStart(), 0f);
        // The element stores a float and RangeItem a double, so the value is cast and must match
        // exactly (delta 0).
        assertEquals((float) raised, line.getRateStart(), 0f);

        // A Fibonacci retracement with its first level (-0.618) switched on.
        properties = draw(details, R.id.fibonacci_button, "Fibonacci retracement");
        properties.findViewById(R.id.levels_button).performClick();
        ChartScreens.idleScreen();
        RecyclerView levels = properties.findViewById(R.id.levels_recyclerview);
        // Level 0 must start unchecked, so the click below is what turns it on.
        assertFalse(ChartScreens.<ChartElement>field(properties, "mChartElement").getFibonacciLevels().get(0).isChecked());
        // Child 0 is the first shown row, which is level 0 only while the list sits at its top.
        levels.getChildAt(0).findViewById(R.id.level_checkbox).performClick();
        properties.findViewById(R.id.submit_button).performClick();
        ChartScreens.returnResult(details, properties);
        elements = ChartScreens.field(chart, "mChartElementList");
        assertEquals(ChartElementType.RETRACEMENT, elements.get(1).getType());
        assertTrue(elements.get(1).getFibonacciLevels().get(0).isChecked());

        // A rectangle left with Cancel is not kept.
        properties = draw(details, R.id.shapes_button, "Rectangle");
        assertEquals(View.VISIBLE, properties.findViewById(R.id.cancel_button).getVisibility());
        properties.findViewById(R.id.cancel_button).performClick();
        ChartScreens.returnResult(details, properties);
        // Still two elements, so the cancelled rectangle added nothing.
        assertEquals(2, ChartScreens.<List<?>>field(chart, "mChartElementList").size());
    }

    /** Picks the tool in the chart options and draws it across the chart; returns its properties screen. */
    private static DrawPropertiesActivity draw(Activity details, int toolButton, String tool) {
        // Three screens are chained: details opens options, and options opens the tool list.
        // Results go back in reverse order, the tools into options and then options into details.
        details.findViewById(R.id.shortcut_button).performClick();
        Activity options = ChartScreens.openStarted(details);
        options.findViewById(toolButton).performClick();
        Activity tools = ChartScreens.openStarted(options);
        ChartScreens.row(tools.findViewById(R.id.base_chart_tool_recycler_view), tool).performClick();
        ChartScreens.returnResult(options, tools);
        ChartScreens.returnResult(details, options);

        ChartView chart = details.findViewById(R.id.forex_chart);
        // All three events share the down time; their event times are 100 ms apart, and the drag
        // runs from (80, 60) to (200, 120) in the view's pixels.
        long now = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 80, 60, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 200, 120, 0));
        // The frame the device draws while the finger moves; it gives the element its points.
        ChartScreens.drawFrame(chart);
        // The finger lifts only after the frame has been drawn, so the element already has its
        // points when the gesture ends.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 200, 120, 0));
        // Ending the gesture starts the properties screen, and details is the screen that starts
        // it.
        return (DrawPropertiesActivity) ChartScreens.openStarted(details);
    }
}
