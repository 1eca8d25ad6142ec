/*
 * Drives the chart on the offer and order details screens against the replacement trading and web
 * servers. Each test starts a fresh AppHarness, signs in to the main screen, opens a details
 * screen and checks the chart by reading its private fields by name. After each click,
 * AppHarness.idle lets background replies reach the main looper before anything is asserted. The
 * third test round-trips an entry order through the trading server: it creates the order, drags
 * its line on the chart, then reads the server's order list back.
 */
package com.prilavan.jobs.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.prilavan.AppHarness;
import com.prilavan.db.entity.OfferEntity;
import com.prilavan.model.chart.ChartType;
import com.prilavan.model.remote.HistoricData;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.chart.ChartFragment;
import com.prilavan.ui.chart.TimeframeModel;
import com.prilavan.ui.chart.TimeframeOptionsActivity;
import com.prilavan.ui.main.MainActivity;
import com.prilavan.ui.main.MainAdapter;
import com.prilavan.ui.orders.details.OrderDetailsActivity;
import com.prilavan.view.RangeItem;
import com.prilavan.ui.offers.details.OfferDetailsActivity;
import com.prilavan.view.chart.ChartView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/** The chart in a details screen, its timeframes, type, crosshair, autoscale, full screen and screenshot. */
@RunWith(RobolectricTestRunner.class)
public class ChartJobTest {

    /**
     * The trading server's account whose orders the third test reads; after one submit its list
     * must hold exactly one order.
     */
    private static final String DEMO_ACCOUNT = "01100001";

    /**
     * Replaced in every test; its trading field gives the server's current bid and stored orders.
     */
    private AppHarness harness;

    @Before
    public void setUp() throws InterruptedException {
        // Waits up to about five seconds (100 tries of 50 ms) for the app's connections to load
        // before pointing them at the new server.
        harness = AppHarness.start();
    }

    @After
    public void tearDown() {
        // Closing screens first matters because stop logs the session out and stops the servers,
        // and a screen still polling a stopped server answers by restarting the process.
        ChartScreens.closeScreens();
        harness.stop();
    }

    @Test
    public void chartDrawsServerHistoryAndFollowsItsControls() throws Exception {
        MainActivity main = ChartScreens.signInToMain();
        OfferDetailsActivity details = ChartScreens.openOfferDetails(main, "EUR/USD");
        ChartView chart = details.findViewById(R.id.forex_chart);

        // The server's m1 history for EUR/USD: 300 bars a minute apart (a live tick may open one more),
        // the last one at the offer's bid.
        List<HistoricData> bars = ChartScreens.field(chart, "mHistoricData");
        // The delta overload with 1 accepts 299 to 301 bars, so a live tick that opened a 301st
        // bar still passes.
        assertEquals(300, bars.size(), 1);
        // Index 299 rather than the last bar, so an extra live bar doesn't move it: 299 gaps of
        // 60,000 ms make 17,940,000 ms.
        assertEquals(299 * 60_000L, bars.get(299).getDate() - bars.get(0).getDate());
        // 0.0005 leaves room for the price to move between loading the history and this check.
        assertEquals(details.getOffer().getBid(), bars.get(bars.size() - 1).getBidClose(), 0.0005);

        // H1 on the timeframe row loads the hourly history.
        timeframeButton(details, "H1").performClick();
        AppHarness.idle();
        bars = ChartScreens.field(chart, "mHistoricData");
        assertEquals(TimeframeModel.H1, chart.getTimeframe());
        // The same 299 gaps, now of an hour each: 299 × 3,600,000 = 1,076,400,000 ms.
        assertEquals(299 * 3_600_000L, bars.get(299).getDate() - bars.get(0).getDate());

        // A tick that opens the next bar leaves the volume of the bar before it as it was.
        ChartFragment chartFragment = ChartScreens.field(details, "mChartFragment");
        List<HistoricData> fragmentBars = ChartScreens.field(chartFragment, "mHistoricDataList");
        // Held by reference, so the later assertion checks that this very object was not changed
        // by the tick.
        HistoricData previous = fragmentBars.get(fragmentBars.size() - 1);
        int previousVolume = previous.getVolume();
        OfferEntity tick = new OfferEntity();
        tick.setBid(previous.getBidClose());
        tick.setAsk(previous.getAskClose());
        // Two hours past the last H1 bar lies beyond it, so the tick must open a new bar; the
        // extra 123 volume would show if it leaked into the old one.
        tick.setTime(previous.getDate() + 2 * 3_600_000L);
        tick.setVolume(previousVolume + 123);
        chartFragment.updateItem(tick);
        AppHarness.idle();
        assertEquals(previousVolume, previous.getVolume());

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
        // The options screen is opened from the intent the details screen started; its result must
        // be handed back before the chart type is checked.
        Activity options = ChartScreens.openStarted(details);
        options.findViewById(R.id.line_button).performClick();
        ChartScreens.returnResult(details, options);
        assertEquals(ChartType.LINE, chart.getChartType());
        details.findViewById(R.id.shortcut_button).performClick();
        options = ChartScreens.openStarted(details);
        options.findViewById(R.id.crosshair_button).performClick();
        ChartScreens.returnResult(details, options);
        // The crosshair is the only element added to the chart, so the list holds exactly one.
        assertEquals(1, ChartScreens.<List<?>>field(chart, "mChartElementList").size());

        // Share: the screenshot is saved and offered to other apps.
        ChartScreens.measureTextAsADevice(chart);
        details.findViewById(R.id.share_button).performClick();
        AppHarness.idle();
        // The share button starts a chooser that wraps the real share intent in EXTRA_INTENT.
        Intent chooser = Shadows.shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // Opening the stream through the content resolver shows the saved screenshot is actually
        // readable through the URI, not just named.
        assertNotNull(details.getContentResolver().openInputStream(image));
    }

    @Test
    public void offeredTimeframesArePickedInTheirOptions() throws Exception {
        OfferDetailsActivity details = ChartScreens.openOfferDetails(ChartScreens.signInToMain(), "EUR/USD");
        // The empty label picks the row's last button, whose text is empty; it opens the timeframe
        // options.
        timeframeButton(details, "").performClick();
        TimeframeOptionsActivity options = (TimeframeOptionsActivity) ChartScreens.openStarted(details);
        RecyclerView periods = options.findViewById(R.id.recyclerview);
        // Scrolling down to the last period and back up changes no choice.
        ChartScreens.row(periods, "1 month period (M1)");
        assertTrue(((SwitchCompat) ChartScreens.row(periods, "5 minutes (m5)").findViewById(R.id.item_switch)).isChecked());

        // Six periods are offered already: a seventh is refused.
        SwitchCompat m15 = ChartScreens.row(periods, "15 minutes (m15)").findViewById(R.id.item_switch);
        // Six periods are already offered, so this click is refused: the switch stays off and the
        // too-many-periods message is shown.
        m15.performClick();
        assertFalse(m15.isChecked());
        assertTrue(ChartScreens.shownError(options).contains(options.getString(R.string.MsgTooManyPeriods)));

        // Turning m1 off frees a slot, so the m15 click after it is accepted and six periods
        // remain.
        ChartScreens.row(periods, "1 minute (m1)").findViewById(R.id.item_switch).performClick();
        ChartScreens.row(periods, "15 minutes (m15)").findViewById(R.id.item_switch).performClick();
        options.onBackPressed();
        ChartScreens.returnResult(details, options);
        StringBuilder offered = new StringBuilder();
        RecyclerView row = details.findViewById(R.id.timeframes_recyclerview);
        for (int i = 0; i < row.getChildCount(); i++) {
            offered.append(((TextView) ((ViewGroup) row.getChildAt(i)).getChildAt(0)).getText()).append(' ');
        }
        // Six labels and the empty-labelled options button, each followed by a space, hence the
        // two trailing spaces.
        assertEquals("m5 m15 m30 H1 H4 D1  ", offered.toString());

        // On D1 a tick that opens the next bar dates it at the start of its day (New York time).
        timeframeButton(details, "D1").performClick();
        AppHarness.idle();
        ChartFragment chartFragment = ChartScreens.field(details, "mChartFragment");
        List<HistoricData> bars = ChartScreens.field(chartFragment, "mHistoricDataList");
        OfferEntity tick = new OfferEntity();
        tick.setBid(bars.get(bars.size() - 1).getBidClose());
        tick.setAsk(bars.get(bars.size() - 1).getAskClose());
        // Two days past the last D1 bar, so the tick opens a new bar rather than updating the
        // current one.
        tick.setTime(bars.get(bars.size() - 1).getDate() + 2 * 86_400_000L);
        chartFragment.updateItem(tick);
        AppHarness.idle();
        bars = ChartScreens.field(chartFragment, "mHistoricDataList");
        Calendar opened = Calendar.getInstance(TimeZone.getTimeZone("US/Eastern"));
        opened.setTimeInMillis(bars.get(bars.size() - 1).getDate());
        // Hour × 60 + minute is 0 only at midnight in New York, the start of the bar's day.
        assertEquals(0, opened.get(Calendar.HOUR_OF_DAY) * 60 + opened.get(Calendar.MINUTE));
        // The tick must fall within the first 86,400,000 ms after the new bar's opening, so the
        // bar is the day holding the tick.
        assertTrue(tick.getTime() - opened.getTimeInMillis() >= 0 && tick.getTime() - opened.getTimeInMillis() < 86_400_000L);
    }

    @Test
    public void draggedEntryLineChangesTheOrderOnTheServer() throws Exception {
        MainActivity main = ChartScreens.signInToMain();
        ChartScreens.switchOffMagnifier();
        // A buy entry order a little under the market, from the offer details' Entry button.
        OfferDetailsActivity details = ChartScreens.openOfferDetails(main, "EUR/USD");
        // Half a pip under the bid, rounded to five decimals: a bid of 1.08523 gives 1.08473, so
        // 108473.0 / 100000.0.
        double entry = Math.round((harness.trading.bid("EUR/USD") - 0.0005) * 100000) / 100000.0;
        details.findViewById(R.id.entry_button).performClick();
        Activity order = ChartScreens.openStarted(details);
        AppHarness.idle();
        ((RangeItem) order.findViewById(R.id.rate_rangeitem)).setValue(entry, true);
        order.findViewById(R.id.submit_button).performClick();
        // Polls up to ten idles (about twenty seconds) until the server has stored the order.
        for (int i = 0; i < 10 && harness.trading.orders(DEMO_ACCOUNT).isEmpty(); i++) {
            AppHarness.idle();
        }
        // The order screen's shown error is the failure message, so a rejected order explains
        // itself.
        assertEquals(ChartScreens.shownError((FragmentActivity) order), 1, harness.trading.orders(DEMO_ACCOUNT).size());
        ChartScreens.returnResult(details, order);
        details.onBackPressed();
        ChartScreens.returnResult(main, details);

        // Portfolio, Orders, the order's row: its chart draws the entry line.
        ((ViewPager2) main.findViewById(R.id.main_viewpager)).setCurrentItem(MainAdapter.PORTFOLIO_ID, false);
        AppHarness.idle();
        ((ViewPager2) main.findViewById(R.id.portfolio_viewpager)).setCurrentItem(2, false);
        AppHarness.idle();
        // ViewPager2's FragmentStateAdapter tags its pages "f" plus the item id, so the outer
        // lookup finds the main pager's page with id 2 and the inner one the portfolio pager's
        // third page, Orders.
        Fragment orders = main.getSupportFragmentManager().findFragmentByTag("f2").getChildFragmentManager().findFragmentByTag("f2");
        ChartScreens.row(orders.requireView().findViewById(R.id.trade_recyclerview), "EUR/USD").performClick();
        OrderDetailsActivity orderDetails = (OrderDetailsActivity) ChartScreens.openStarted(main);
        AppHarness.idle();
        // The screen hands the chart its lines half a second after the chart comes.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        ChartView chart = orderDetails.findViewById(R.id.forex_chart);
        ChartScreens.measureTextAsADevice(chart);
        ChartScreens.drawFrame(chart);

        // Drag the entry line up 20 pixels; the change screen comes with the rate it was dropped at.
        float y = chart.getDrawY((float) entry);
        long now = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 160, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 160, y - 20, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 160, y - 20, 0));
        AppHarness.idle();
        Fragment change = ChartScreens.field(orderDetails, "mChangeOrderFragment");
        double dropped = ((RangeItem) change.requireView().findViewById(R.id.rate_rangeitem)).getValue();
        assertTrue(dropped > entry);
        change.requireView().findViewById(R.id.submit_button).performClick();
        String changed = "";
        // Locale.US keeps a decimal point whatever the default locale; the spaces around the rate,
        // e.g. " 1.08493 ", keep a longer number from matching. Polls up to ten idles for the
        // server to record the change.
        for (int i = 0; i < 10 && !changed.contains(String.format(Locale.US, " %.5f ", dropped)); i++) {
            AppHarness.idle();
            changed = harness.trading.orders(DEMO_ACCOUNT).toString();
        }
        assertTrue(changed, changed.contains(String.format(Locale.US, " %.5f ", dropped)));
    }

    /**
     * Searches only the row's laid-out children, taking each one's first child as its TextView;
     * contentEquals compares the label with any CharSequence text.
     */
    private static View timeframeButton(Activity details, String label) {
        RecyclerView row = details.findViewById(R.id.timeframes_recyclerview);
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView button = (TextView) ((ViewGroup) row.getChildAt(i)).getChildAt(0);
            if (label.contentEquals(button.getText())) {
                return button;
            }
        }
        // Failing with AssertionError turns a missing timeframe into a test failure rather than a
        // null pointer later.
        throw new AssertionError("no timeframe " + label);
    }
}
