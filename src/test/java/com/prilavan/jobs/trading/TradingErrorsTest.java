/*
 * Checks two refusals on the demo account. The server refuses an order too large for the margin:
 * the order screen shows the server's message in a popup and stays open. The position details
 * screen refuses an invalid stop before anything is sent. Each case ends by checking that the
 * server's trade or order list is still empty.
 */
package com.prilavan.jobs.trading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.prilavan.AppHarness;
import com.prilavan.model.local.OrderType;
import com.prilavan.model.local.TradeAction;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.create_order.CreateOrderActivity;
import com.prilavan.ui.main.MainActivity;
import com.prilavan.ui.open_positions.details.OpenPosDetailsActivity;
import com.prilavan.ui.portfolio.PortfolioAdapter;
import com.prilavan.view.RangeItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The refusals the trading jobs rest on: the server's, shown on the order screen, and the screens' own. */
@RunWith(RobolectricTestRunner.class)
public class TradingErrorsTest {

    /**
     * A new harness for each test, so the account starts with no trades and no orders.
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

    /** More than the margin allows: the server refuses, the screen says why and stays open; then a stop above a buy's price is refused before anything is sent. */
    @Test
    public void refusedOrders() throws Exception {
        // The test opens on page 2, Portfolio, where openRow later finds the position.
        MainActivity main = Trades.main("demo", "demo123", 2);
        // 5000K of offer 1 is sent as a market buy; the server must refuse that amount on margin.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateOrderActivity.class)
                .putExtra("order_type", OrderType.MARKET).putExtra("action", TradeAction.BUY)
                .putExtra("offer_id", "1").putExtra("amount", "5000K");
        CreateOrderActivity order = AppHarness.open(CreateOrderActivity.class, intent);
        order.findViewById(R.id.submit_button).performClick();
        AppHarness.idle();
        // The popup shows the server's refusal as the IDERRORA_20113 string, and the screen
        // remains open with no trade booked.
        assertEquals(order.getString(R.string.IDERRORA_20113), Trades.popup(order));
        assertFalse(order.isFinishing());
        assertEquals(List.of(), servers.trading.trades(Trades.DEMO_ACCOUNT));

        // A 1K buy of offer 1 gives a position to open on the details screen.
        Trades.place(servers, OrderType.MARKET, TradeAction.BUY, "1", 0, "1K");
        OpenPosDetailsActivity details = Trades.openRow(main, PortfolioAdapter.OPEN_POS_ID, OpenPosDetailsActivity.class);
        // The bottom-left button, after which the stop field is set below.
        details.findViewById(R.id.bottom_left_button).performClick();
        AppHarness.idle();
        ((RangeItem) details.findViewById(R.id.stop_rangeitem)).setValue(1.30000, true);
        // A stop of 1.30000 lies above the buy's price, so the screen refuses it: the message
        // starts with MsgStopInvalid and " < ", and no order reaches the server.
        details.findViewById(R.id.submit_button).performClick();
        AppHarness.idle();
        assertTrue(Trades.popup(details), Trades.popup(details).startsWith(details.getString(R.string.MsgStopInvalid) + " < "));
        assertEquals(List.of(), servers.trading.orders(Trades.DEMO_ACCOUNT));
    }
}
