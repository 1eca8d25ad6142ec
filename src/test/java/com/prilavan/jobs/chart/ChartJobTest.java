package com.prilavan.jobs.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.AppHarness;
import com.prilavan.model.chart.ChartType;
import com.prilavan.model.remote.HistoricData;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.chart.TimeframeModel;
import com.prilavan.ui.chart.TimeframeOptionsActivity;
import com.prilavan.ui.main.MainActivity;
import com.prilavan.ui.offers.details.OfferDetailsActivity;
import com.prilavan.view.chart.ChartView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

/** Job 1: the chart in a details screen, its timeframes, type, crosshair, autoscale, full screen and screenshot. */
@RunWith(RobolectricTestRunner.class)
public class ChartJobTest {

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
    public void chartDrawsServerHistoryAndFollowsItsControls() throws Exception {
        MainActivity main = ChartScreens.signInToMain();
        OfferDetailsActivity details = ChartScreens.openOfferDetails(main, "1");
        ChartView chart = details.findViewById(R.id.forex_chart);

        // The server's m1 history for EUR/USD: 300 bars a minute apart (a live tick may open one more),
        // the last one at the offer's bid.
        List<HistoricData> bars = ChartScreens.field(chart, "mHistoricData");
        assertEquals(300, bars.size(), 1);
        assertEquals(60_000L, bars.get(bars.size() - 1).getDate() - bars.get(bars.size() - 2).getDate());
        assertEquals(details.getOffer().getBid(), bars.get(bars.size() - 1).getBidClose(), 0.0005);

        // H1 on the timeframe row loads the hourly history.
        timeframeButton(details, "H1").performClick();
        AppHarness.idle();
        bars = ChartScreens.field(chart, "mHistoricData");
        assertEquals(TimeframeModel.H1, chart.getTimeframe());
        assertEquals(3_600_000L, bars.get(bars.size() - 1).getDate() - bars.get(bars.size() - 2).getDate());

        // Autoscale shortcut turns scaling off; full screen hides the offer and its details.
        assertTrue(ChartScreens.<Boolean>field(chart, "mIsAutoScale"));
        ChartScreens.shortcut(details, R.drawable.icon_chart_autoscale).performClick();
        AppHarness.idle();
        assertFalse(ChartScreens.<Boolean>field(chart, "mIsAutoScale"));
        details.findViewById(R.id.icon_maximize).performClick();
        AppHarness.idle();
        assertEquals(View.GONE, details.findViewById(R.id.item_fragment_placeholder).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.details_fragment_placeholder).getVisibility());

        // Chart options: line chart, then the crosshair.
        details.findViewById(R.id.shortcut_button).performClick();
        Activity options = ChartScreens.openStarted(details);
        options.findViewById(R.id.line_button).performClick();
        ChartScreens.returnResult(details, options);
        assertEquals(ChartType.LINE, chart.getChartType());
        details.findViewById(R.id.shortcut_button).performClick();
        options = ChartScreens.openStarted(details);
        options.findViewById(R.id.crosshair_button).performClick();
        ChartScreens.returnResult(details, options);
        assertEquals(1, ChartScreens.<List<?>>field(chart, "mChartElementList").size());

        // Share: the screenshot is saved and offered to other apps.
        ChartScreens.measureTextAsADevice(chart);
        details.findViewById(R.id.share_button).performClick();
        AppHarness.idle();
        Intent chooser = Shadows.shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(details.getContentResolver().openInputStream(image));
    }

    @Test
    public void offeredTimeframesArePickedInTheirOptions() throws Exception {
        OfferDetailsActivity details = ChartScreens.openOfferDetails(ChartScreens.signInToMain(), "1");
        timeframeButton(details, "").performClick();
        TimeframeOptionsActivity options = (TimeframeOptionsActivity) ChartScreens.openStarted(details);
        RecyclerView periods = options.findViewById(R.id.recyclerview);

        // Six periods are offered already: a seventh is refused.
        SwitchCompat m15 = ChartScreens.row(periods, "15 minutes (m15)").findViewById(R.id.item_switch);
        m15.performClick();
        assertFalse(m15.isChecked());
        assertTrue(ChartScreens.shownError(options).contains(options.getString(R.string.MsgTooManyPeriods)));

        ChartScreens.row(periods, "1 minute (m1)").findViewById(R.id.item_switch).performClick();
        ChartScreens.row(periods, "15 minutes (m15)").findViewById(R.id.item_switch).performClick();
        options.onBackPressed();
        ChartScreens.returnResult(details, options);
        StringBuilder offered = new StringBuilder();
        RecyclerView row = details.findViewById(R.id.timeframes_recyclerview);
        for (int i = 0; i < row.getChildCount(); i++) {
            offered.append(((TextView) ((ViewGroup) row.getChildAt(i)).getChildAt(0)).getText()).append(' ');
        }
        assertEquals("m5 m15 m30 H1 H4 D1  ", offered.toString());
    }

    private static View timeframeButton(Activity details, String label) {
        RecyclerView row = details.findViewById(R.id.timeframes_recyclerview);
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView button = (TextView) ((ViewGroup) row.getChildAt(i)).getChildAt(0);
            if (label.contentEquals(button.getText())) {
                return button;
            }
        }
        throw new AssertionError("no timeframe " + label);
    }
}
