/*
 * Drives the order screens inside Robolectric the way a user would, against servers that
 * AppHarness starts before each test and stops after it, and checks the lines the trading server
 * then books for the demo account. Each test signs in through Trades.main and reaches an order
 * screen, either from a Rates row or through Offer details. It fills the rate, stop and limit
 * fields and submits. Trades.await polls the server's trade or order list until it holds the
 * expected count. The assertions match each booked line against a pattern of id, type, side,
 * symbol, amount and rate. The entry test goes on to the order's details screen and its chart,
 * drags a line there and types a rate on the app's own keyboard.
 */
package com.prilavan.jobs.trading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.prilavan.AppHarness;
import com.prilavan.jobs.chart.ChartScreens;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.create_order.CreateOrderActivity;
import com.prilavan.ui.create_order.OCOOrderActivity;
import com.prilavan.ui.main.MainActivity;
import com.prilavan.ui.main.MainAdapter;
import com.prilavan.ui.offers.details.OfferDetailsActivity;
import com.prilavan.ui.orders.details.OrderDetailsActivity;
import com.prilavan.ui.portfolio.PortfolioAdapter;
import com.prilavan.view.ForexKeyboard;
import com.prilavan.view.PickerButton;
import com.prilavan.view.RangeItem;
import com.prilavan.view.chart.ChartView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** Market, entry and OCO orders placed from the order screens, as the server books them. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobTest {

    /**
     * A new harness for each test, so each test starts with no trades or orders on the demo
     * account; the empty lists and exact counts asserted below depend on that.
     */
    private AppHarness servers;

    @Before
    public void startServers() throws Exception {
        servers = AppHarness.start();
    }

    @After
    public void stopServers() {
        servers.stop();
    }

    /** Rates ask → market buy with a stop and a limit; the commission preview shows before it is sent. */
    @Test
    public void marketOrderWithStopAndLimit() throws Exception {
        // Page 1 of the main pager holds the Rates list that is searched below.
        MainActivity main = Trades.main("demo", "demo123", 1);
        RecyclerView offers = main.findViewById(R.id.offers_recyclerview);
        // Clicking the ask price starts a market buy, and Trades.next opens that screen; it throws
        // if any other screen was started.
        eurUsd(offers).findViewById(R.id.ask_textview).performClick();
        CreateOrderActivity order = Trades.next(CreateOrderActivity.class);
        // The commission preview is filled before anything is sent: it reads the commission label
        // followed by ": 0".
        assertTrue(((TextView) order.findViewById(R.id.comm_textview)).getText().toString()
                .startsWith(order.getString(R.string.LbCommission) + ": 0"));

        ((SwitchCompat) order.findViewById(R.id.advanced_switch)).setChecked(true);
        ((CheckBox) order.findViewById(R.id.stop_checkbox)).setChecked(true);
        ((CheckBox) order.findViewById(R.id.limit_checkbox)).setChecked(true);
        ((RangeItem) order.findViewById(R.id.stop_rangeitem)).setValue(1.15000, true);
        ((RangeItem) order.findViewById(R.id.limit_rangeitem)).setValue(1.19000, true);
        // The stop lies below and the limit above the EUR/USD price, as the booked lines below
        // confirm.
        order.findViewById(R.id.submit_button).performClick();

        // Waits for exactly one trade; the popup's message, if there is one, becomes the assertion
        // text, so a refusal shows why no trade arrived.
        List<String> trades = Trades.await(() -> servers.trading.trades(Trades.DEMO_ACCOUNT), 1);
        assertEquals(Trades.popup(order), 1, trades.size());
        assertTrue(trades.get(0), trades.get(0).matches("\\d+ B EUR/USD 1000 .*"));
        // A trade line begins with its id, and both protective orders must carry that id.
        String tradeId = trades.get(0).split(" ")[0];
        List<String> orders = servers.trading.orders(Trades.DEMO_ACCOUNT);
        assertEquals(2, orders.size());
        // Both orders are sells of the same 1000 that would close the buy: first the stop (S) at
        // 1.15000, then the limit (L) at 1.19000, each giving the trade id after its rate.
        assertTrue(orders.toString(), orders.get(0).matches("\\d+ S S EUR/USD 1000 1.15000 " + tradeId + " .*"));
        assertTrue(orders.toString(), orders.get(1).matches("\\d+ L S EUR/USD 1000 1.19000 " + tradeId + " .*"));
        // A sent order closes its screen.
        assertTrue(order.isFinishing());
    }

    /**
     * Offer details' Entry button: a zero rate is refused, then the order goes with DAY, a stop and
     * a limit, which its details screen and chart show; the limit line dragged moves the limit.
     */
    @Test
    public void entryOrderWithTimeInForce() throws Exception {
        MainActivity main = Trades.main("demo", "demo123", 1);
        CreateOrderActivity order = fromOfferDetails(main, R.id.entry_button, CreateOrderActivity.class);
        RangeItem rate = order.findViewById(R.id.rate_rangeitem);
        // The screen itself must refuse a zero rate: a popup appears and the server's order list
        // stays empty.
        rate.setValue(0, true);
        order.findViewById(R.id.submit_button).performClick();
        AppHarness.idle();
        assertNotNull(Trades.popup(order));
        assertEquals(List.of(), servers.trading.orders(Trades.DEMO_ACCOUNT));

        ((androidx.fragment.app.DialogFragment) order.getSupportFragmentManager().findFragmentByTag("popup")).dismiss();
        // The time-in-force picker's item 2 is the one booked as DAY, per the pattern below.
        rate.setValue(1.18000, true);
        ((PickerButton) order.findViewById(R.id.tif_picker_entry)).setSelectedItem(2);
        ((SwitchCompat) order.findViewById(R.id.advanced_switch)).setChecked(true);
        ((CheckBox) order.findViewById(R.id.pips_checkbox)).setChecked(true);
        ((CheckBox) order.findViewById(R.id.stop_checkbox)).setChecked(true);
        ((CheckBox) order.findViewById(R.id.limit_checkbox)).setChecked(true);
        ((RangeItem) order.findViewById(R.id.stop_rangeitem)).setValue(-100, true);
        ((RangeItem) order.findViewById(R.id.limit_rangeitem)).setValue(100, true);
        // With the pips box ticked, stop and limit are counted in pips from the rate: 1.18000 −
        // 100 × 0.0001 = 1.17000 for the stop and 1.18000 + 100 × 0.0001 = 1.19000 for the limit.
        order.findViewById(R.id.submit_button).performClick();
        // Three orders are expected: the entry itself (SE B at 1.18000, then an id field, DAY and
        // 0) and its stop and limit.
        List<String> orders = Trades.await(() -> servers.trading.orders(Trades.DEMO_ACCOUNT), 3);
        assertEquals(Trades.popup(order), 3, orders.size());
        assertTrue(orders.get(0), orders.get(0).matches("\\d+ SE B EUR/USD 1000 1.18000 \\d+ DAY 0 "));
        // Only the limit's rate is checked in the list; the stop's 1.17000 is checked on the
        // details screen below.
        assertTrue(orders.get(2), orders.get(2).matches("\\d+ L S EUR/USD 1000 1.19000 .*"));

        // Portfolio, Orders, the order's row: the stop and limit show on its options and as lines on its chart.
        ((ViewPager2) main.findViewById(R.id.main_viewpager)).setCurrentItem(MainAdapter.PORTFOLIO_ID, false);
        ChartScreens.switchOffMagnifier();
        // The first row of the Orders tab is the entry just booked, since it is the account's only
        // entry.
        OrderDetailsActivity details = Trades.openRow(main, PortfolioAdapter.ORDERS_ID, OrderDetailsActivity.class);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS); // the chart gets its lines half a second after it comes
        AppHarness.idle();
        // The details screen's buttons show the stop and limit as the server holds them, with five
        // decimals.
        assertEquals(details.getString(R.string.BtnChangeTradeStop, "1.17000"), Trades.text(details, R.id.bottom_left_button));
        assertEquals(details.getString(R.string.BtnChangeTradeLimit, "1.19000"), Trades.text(details, R.id.bottom_right_button));
        ChartView chart = details.findViewById(R.id.forex_chart);
        ChartScreens.measureTextAsADevice(chart);
        ChartScreens.drawFrame(chart);
        // The chart keeps these levels as floats, hence the 0.00001 tolerance.
        assertEquals(1.17f, ChartScreens.<Float>field(chart, "mCurrentStopTradeLine"), 0.00001f);
        assertEquals(1.19f, ChartScreens.<Float>field(chart, "mCurrentLimitTradeLine"), 0.00001f);

        // Drag the limit line up 20 pixels and send the limit it was dropped at: the server moves it, the screen follows.
        float y = chart.getDrawY(1.19f);
        // The gesture is down, move and up at x 160, stamped 0, 100 and 200 ms after now; moving
        // 20 pixels up the screen raises the price, so the dropped level must exceed 1.19.
        long now = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 160, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 160, y - 20, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 160, y - 20, 0));
        AppHarness.idle();
        // The drop leaves the new level in the screen's limit field, and the submit below sends
        // it.
        double dropped = ((RangeItem) details.findViewById(R.id.limit_rangeitem)).getValue();
        assertTrue(String.valueOf(dropped), dropped > 1.19);
        details.findViewById(R.id.submit_button).performClick();
        // Locale.US keeps the decimal separator a dot whatever the device's locale, so the text
        // matches the server's line.
        String limit = String.format(Locale.US, " L S EUR/USD 1000 %.5f ", dropped);
        // Uses await with a count of 0: the supplier gives an empty list once the moved limit
        // appears and a one-item list until then, so an empty result means the server booked it
        // within ten rounds.
        assertTrue(Trades.await(() -> servers.trading.orders(Trades.DEMO_ACCOUNT).toString().contains(limit) ? List.of() : List.of("waiting"), 0).isEmpty());
        AppHarness.idle();
        // After the server moves the limit, the details screen's limit button follows it.
        assertEquals(details.getString(R.string.BtnChangeTradeLimit, String.format(Locale.US, "%.5f", dropped)), Trades.text(details, R.id.bottom_right_button));

        // Another entry: the price falls 30 pips after the screen opens, then a rate is typed on the app's keyboard;
        // the default stop lies below it and the default limit above it, and the server books them there.
        order = fromOfferDetails(main, R.id.entry_button, CreateOrderActivity.class);
        ((CheckBox) order.findViewById(R.id.pips_checkbox)).setChecked(false); // rate mode
        rate = order.findViewById(R.id.rate_rangeitem);
        // This is the rate the field showed when the screen opened, before the price moves.
        double opened = rate.getValue();
        // The price drops 30 pips; the loop idles until the untouched field shows at least 20 pips
        // (0.0020) less, at most ten rounds, so the field is known to follow the market.
        servers.trading.move("EUR/USD", -30);
        for (int i = 0; i < 10 && rate.getValue() > opened - 0.0020; i++) {
            AppHarness.idle();
        }
        // The entry is 10 pips above the current field value: if the field reads 1.17500, entry is
        // "1.17600".
        String entry = String.format(Locale.US, "%.5f", rate.getValue() + 0.0010);
        // The rate's field takes focus and the main looper runs, so that the keyboard's keys go to
        // that field.
        rate.getEditText().requestFocus();
        ShadowLooper.idleMainLooper();
        ForexKeyboard keyboard = order.findViewById(R.id.keyboardview);
        for (char c : entry.toCharArray()) {
            // A '.' goes as key code 201 and each digit as its own value: "1.17600" sends 1, 201,
            // 1, 7, 6, 0, 0.
            keyboard.onKey(c == '.' ? 201 : c - '0', null);
        }
        // A digit past the rate's five decimals is refused.
        String typed = rate.getEditText().getText().toString();
        // The typed text already has five decimals, so the extra 7 must leave it unchanged.
        keyboard.onKey(7, null);
        assertEquals(typed, rate.getEditText().getText().toString());
        keyboard.onKey(100, null);
        ((SwitchCompat) order.findViewById(R.id.advanced_switch)).setChecked(true);
        ((CheckBox) order.findViewById(R.id.stop_checkbox)).setChecked(true);
        ((CheckBox) order.findViewById(R.id.limit_checkbox)).setChecked(true);
        // These are the defaults the fields offer after the boxes are ticked; the test reads them
        // and does not set them.
        double stopDefault = ((RangeItem) order.findViewById(R.id.stop_rangeitem)).getValue();
        double limitDefault = ((RangeItem) order.findViewById(R.id.limit_rangeitem)).getValue();
        assertTrue(stopDefault + " < " + entry + " < " + limitDefault, stopDefault < Double.parseDouble(entry) && Double.parseDouble(entry) < limitDefault);
        // Formatted the same way as the server's lines, so they can be found by plain text.
        String stopRate = String.format(Locale.US, "%.5f", stopDefault), limitRate = String.format(Locale.US, "%.5f", limitDefault);
        order.findViewById(R.id.submit_button).performClick();
        // Six orders are expected: the first entry with its stop and limit, and this one with its
        // own.
        String booked = Trades.await(() -> servers.trading.orders(Trades.DEMO_ACCOUNT), 6).toString();
        // The greedy prefix makes the pattern match the entry line at this rate; the capture is
        // the number after the rate, which is the trade id that the stop and limit lines carry, as
        // in the first test.
        String tradeId = booked.replaceAll(".* SE B EUR/USD 1000 " + entry + " (\\d+) .*", "$1");
        assertTrue(booked, booked.contains(" S S EUR/USD 1000 " + stopRate + " " + tradeId + " ")
                && booked.contains(" L S EUR/USD 1000 " + limitRate + " " + tradeId + " "));
    }

    /** Offer details' OCO button: a buy above and a sell below the market, one cancelling the other. */
    @Test
    public void ocoOrder() throws Exception {
        // The OCO screen is reached through the same Offer details path as an entry, only by its
        // OCO button.
        OCOOrderActivity order = fromOfferDetails(Trades.main("demo", "demo123", 1), R.id.oco_button, OCOOrderActivity.class);
        ((RangeItem) order.findViewById(R.id.rate_rangeitem)).setValue(1.18000, true);
        ((RangeItem) order.findViewById(R.id.oco_rate_rangeitem)).setValue(1.16000, true);
        order.findViewById(R.id.submit_button).performClick();

        // Two orders are expected: one line for each side of the pair.
        List<String> orders = Trades.await(() -> servers.trading.orders(Trades.DEMO_ACCOUNT), 2);
        assertEquals(2, orders.size());
        // A buy entry above the market at 1.18000, and below it a sell entry at 1.16000, each
        // ending in a number.
        assertTrue(orders.get(0), orders.get(0).matches("\\d+ SE B EUR/USD 1000 1.18000 .* (\\d+)"));
        assertTrue(orders.get(1), orders.get(1).matches("\\d+ SE S EUR/USD 1000 1.16000 .* (\\d+)"));
        // replaceAll(".* ", "") keeps only the text after the last space; the two lines must end
        // in the same number, which ties them into one pair.
        assertEquals(orders.get(0).replaceAll(".* ", ""), orders.get(1).replaceAll(".* ", ""));
    }

    /** The EUR/USD row of the Rates list (other tests may have reordered the watchlist). */
    private static android.view.View eurUsd(RecyclerView offers) {
        // getChildCount counts only the rows that are laid out, so EUR/USD must be on screen; the
        // tall screen set by Trades.main gives it room.
        for (int i = 0; i < offers.getChildCount(); i++) {
            if (((TextView) offers.getChildAt(i).findViewById(R.id.instrument_textview)).getText().toString().equals("EUR/USD")) {
                return offers.getChildAt(i);
            }
        }
        throw new AssertionError("no EUR/USD row");
    }

    /** Rates row → Offer details → one of its order buttons → the order screen. */
    private static <A extends CreateOrderActivity> A fromOfferDetails(MainActivity main, int button, Class<A> screen) throws Exception {
        // The bound on A accepts CreateOrderActivity and its subclasses, such as OCOOrderActivity.
        // Each step waits through Trades.next, which throws if some other screen starts.
        RecyclerView offers = main.findViewById(R.id.offers_recyclerview);
        eurUsd(offers).performClick();
        OfferDetailsActivity details = Trades.next(OfferDetailsActivity.class);
        details.findViewById(button).performClick();
        return Trades.next(screen);
    }
}
