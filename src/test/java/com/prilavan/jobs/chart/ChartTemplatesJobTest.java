/*
 * Drives the template flow from the EUR/USD details chart. A line chart is chosen and saved as
 * "Lines", candles are chosen, "Lines" is loaded back, and then it is deleted. openOptions and
 * chooseOption wrap ChartScreens' open and return pair. The options screen's load button shows
 * whether any template exists: it is hidden with none and shown once one is saved.
 */
package com.prilavan.jobs.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.prilavan.AppHarness;
import com.prilavan.model.chart.ChartType;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.offers.details.OfferDetailsActivity;
import com.prilavan.view.chart.ChartView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Save a chart template, load it, delete it. */
@RunWith(RobolectricTestRunner.class)
public class ChartTemplatesJobTest {

    /**
     * A fresh harness per test, stopped in tearDown after the screens are closed.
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
    public void templateIsSavedLoadedAndDeleted() throws Exception {
        OfferDetailsActivity details = ChartScreens.openOfferDetails(ChartScreens.signInToMain(), "EUR/USD");
        ChartView chart = details.findViewById(R.id.forex_chart);
        // A line chart is set first, so the saved template differs from the default candles and
        // loading it is visible.
        chooseOption(details, R.id.line_button);

        // Save the line chart as "Lines"; a nameless template is refused.
        Activity options = openOptions(details);
        // No template exists yet, so loading is not offered.
        assertEquals(View.GONE, options.findViewById(R.id.load_template_button).getVisibility());
        options.findViewById(R.id.save_template_button).performClick();
        FragmentActivity save = (FragmentActivity) ChartScreens.openStarted(options);
        // Submitting with no name must be refused with the invalid-template popup.
        save.findViewById(R.id.submit_button).performClick();
        assertTrue(ChartScreens.shownError(save).contains(save.getString(R.string.invalid_template_error)));
        ((EditText) save.findViewById(R.id.template_edit_text)).setText("Lines");
        save.findViewById(R.id.submit_button).performClick();
        save.onBackPressed();
        // The save screen's result goes back to options, which then shows the load button because
        // a template now exists.
        ChartScreens.returnResult(options, save);
        assertEquals(View.VISIBLE, options.findViewById(R.id.load_template_button).getVisibility());
        options.onBackPressed();
        ChartScreens.returnResult(details, options);

        // Back to candles, then load "Lines".
        chooseOption(details, R.id.candlestick_button);
        assertEquals(ChartType.CANDLESTICK, chart.getChartType());
        options = openOptions(details);
        options.findViewById(R.id.load_template_button).performClick();
        Activity load = ChartScreens.openStarted(options);
        // Tapping the row picks the template; its result goes to options, then options' result
        // goes to details.
        ChartScreens.row(load.findViewById(R.id.recyclerview), "Lines").performClick();
        ChartScreens.returnResult(options, load);
        ChartScreens.returnResult(details, options);
        assertEquals(ChartType.LINE, chart.getChartType());

        // Delete it: the options no longer offer loading.
        options = openOptions(details);
        options.findViewById(R.id.load_template_button).performClick();
        load = ChartScreens.openStarted(options);
        // Marks the "Lines" row's checkbox, then uses the screen's mid button on the marked rows.
        ChartScreens.row(load.findViewById(R.id.recyclerview), "Lines").findViewById(R.id.item_checkbox).performClick();
        load.findViewById(R.id.mid_button).performClick();
        load.onBackPressed();
        ChartScreens.returnResult(options, load);
        // With the only template gone, loading is hidden again.
        assertEquals(View.GONE, options.findViewById(R.id.load_template_button).getVisibility());
    }

    private static Activity openOptions(Activity details) {
        details.findViewById(R.id.shortcut_button).performClick();
        return ChartScreens.openStarted(details);
    }

    /**
     * The options screen is not backed out of, so the result it set on the tap is what reaches the
     * details screen.
     */
    private static void chooseOption(Activity details, int option) {
        Activity options = openOptions(details);
        options.findViewById(option).performClick();
        ChartScreens.returnResult(details, options);
    }
}
