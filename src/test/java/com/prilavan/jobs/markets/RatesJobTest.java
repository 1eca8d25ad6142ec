/*
 * Checks the Rates tab against the replacement trading server: live bids, tapping a price to start
 * an order, editing the watchlist in place with its unsubscription on the server, column sorts,
 * and keeping the sort in a reopened and a recreated main screen. One test runs these steps in
 * order, and each step's expected list follows from the list the step before left, so moving a
 * step changes the lists it must expect.
 */
package com.prilavan.jobs.markets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.prilavan.AppHarness;
import com.prilavan.model.local.OrderType;
import com.prilavan.model.local.TradeAction;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.create_order.CreateOrderActivity;
import com.prilavan.ui.main.MainActivity;
import com.prilavan.ui.main.MainAdapter;
import com.prilavan.ui.offers.utils.ITouchHelperAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Locale;

/** The Rates tab's live prices, its sort and its watchlist edited in place. */
@RunWith(RobolectricTestRunner.class)
public class RatesJobTest {

    private AppHarness servers;

    @Before
    public void startServers() throws Exception {
        // Fresh servers for each test, with the app's settings pointed at their ports.
        servers = AppHarness.start();
    }

    @After
    public void stopServers() {
        // stop closes every screen opened through AppHarness and logs out before the servers stop,
        // so no screen polls a stopped server.
        servers.stop();
    }

    @Test
    public void pricesMoveSortAndEditInPlace() throws Exception {
        MainActivity main = Screens.main(MainAdapter.RATES_ID);
        RecyclerView offers = main.findViewById(R.id.offers_recyclerview);
        // The demo account's watchlist as the server first sends it.
        assertEquals(List.of("EUR/USD", "USD/JPY", "GBP/USD", "USD/CHF", "AUD/USD", "EUR/JPY"),
                Screens.texts(offers, R.id.instrument_textview));

        // The bid follows the server as it moves the price.
        TextView bid = Screens.row(offers, R.id.instrument_textview, "EUR/USD").findViewById(R.id.bid_textview);
        String first = bid.getText().toString();
        boolean followed = false;
        // Up to 15 idles (about thirty seconds). Passing needs both a changed text and a match
        // with the server's current bid, formatted to five decimals with Locale.US; the row is
        // looked up again each round rather than reusing the first TextView.
        for (int i = 0; i < 15 && !followed; i++) {
            AppHarness.idle();
            bid = Screens.row(offers, R.id.instrument_textview, "EUR/USD").findViewById(R.id.bid_textview);
            followed = !bid.getText().toString().equals(first)
                    && bid.getText().toString().equals(String.format(Locale.US, "%.5f", servers.trading.bid("EUR/USD")));
        }
        assertTrue("bid stayed " + first, followed);

        // Tapping the bid sells, tapping the ask buys, at market.
        bid.performClick();
        Intent sell = Screens.started(CreateOrderActivity.class.getName());
        assertEquals(TradeAction.SELL, sell.getSerializableExtra("action"));
        assertEquals(OrderType.MARKET, sell.getSerializableExtra("order_type"));
        Screens.row(offers, R.id.instrument_textview, "EUR/USD").findViewById(R.id.ask_textview).performClick();
        assertEquals(TradeAction.BUY, Screens.started(CreateOrderActivity.class.getName()).getSerializableExtra("action"));

        // Edit in place: drag the first row below the second, remove USD/CHF, then done.
        TextView edit = main.findViewById(R.id.toolbar_action_textview);
        edit.performClick();
        RecyclerView editList = main.findViewById(R.id.edit_offers_recyclerview);
        AppHarness.idle();
        assertEquals(View.VISIBLE, editList.getVisibility());
        ((ITouchHelperAdapter) editList.getAdapter()).onItemMove(0, 1);
        Screens.row(editList, R.id.instrument, "USD/CHF").findViewById(R.id.remove_button).performClick();
        AppHarness.idle();
        List<String> edited = List.of("USD/JPY", "EUR/USD", "GBP/USD", "AUD/USD", "EUR/JPY");
        assertEquals(edited, Screens.texts(editList, R.id.instrument));
        // Removal in the edit list also drops the subscription on the server for the demo user.
        assertFalse(servers.trading.subscribedSymbols("demo").contains("USD/CHF"));
        edit.performClick();
        AppHarness.idle();
        assertEquals(View.VISIBLE, offers.getVisibility());
        assertEquals(edited, Screens.texts(offers, R.id.instrument_textview));

        // Symbol sort: the first tap sorts descending, the second ascending.
        View symbolSort = main.findViewById(R.id.sort_item_1);
        symbolSort.performClick();
        AppHarness.idle();
        // Descending by symbol: USD/JPY, GBP/USD, EUR/USD, EUR/JPY, AUD/USD.
        assertEquals(List.of("USD/JPY", "GBP/USD", "EUR/USD", "EUR/JPY", "AUD/USD"),
                Screens.texts(offers, R.id.instrument_textview));
        symbolSort.performClick();
        AppHarness.idle();
        assertEquals(List.of("AUD/USD", "EUR/JPY", "EUR/USD", "GBP/USD", "USD/JPY"),
                Screens.texts(offers, R.id.instrument_textview));
        // Another column's sort replaces it: widest spread first.
        main.findViewById(R.id.sort_item_3).performClick();
        AppHarness.idle();
        // The spread column's order replaces the symbol sort rather than adding to it.
        assertEquals(List.of("EUR/JPY", "GBP/USD", "USD/JPY", "AUD/USD", "EUR/USD"),
                Screens.texts(offers, R.id.instrument_textview));

        // The sort is kept: the main screen opened again shows Rates in the same order.
        MainActivity again = AppHarness.open(MainActivity.class, main.getIntent());
        ((ViewPager2) again.findViewById(R.id.main_viewpager)).setCurrentItem(MainAdapter.RATES_ID, false);
        AppHarness.idle();
        assertEquals(List.of("EUR/JPY", "GBP/USD", "USD/JPY", "AUD/USD", "EUR/USD"),
                Screens.texts(again.findViewById(R.id.offers_recyclerview), R.id.instrument_textview));

        // Turned (recreated, as on a rotation), the screen's Edit still opens the watchlist's edit list.
        again = AppHarness.recreate(again);
        again.findViewById(R.id.toolbar_action_textview).performClick();
        AppHarness.idle();
        assertEquals(View.VISIBLE, again.findViewById(R.id.edit_offers_recyclerview).getVisibility());
    }
}
