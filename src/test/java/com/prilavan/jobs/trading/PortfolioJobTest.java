/*
 * Robolectric tests of the Portfolio tabs: orders placed on the trading server must appear in the
 * Open, Orders and Summary tabs. They also cover sorting, the P/L column mode, reloading after a
 * recreate and account pick, and the single report of each order refresh. The page helper selects
 * a tab in the ViewPager2 and finds that tab's fragment view inside the portfolio fragment. rows
 * renders each visible row as "side symbol amount", so tab contents can be compared as lists.
 */
package com.prilavan.jobs.trading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.navigation.NavigationView;
import com.prilavan.AppHarness;
import com.prilavan.domain.callback.ISimpleResponseListener;
import com.prilavan.domain.repository.interf.IOrdersRepository;
import com.prilavan.model.local.OrderType;
import com.prilavan.model.local.TradeAction;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.main.MainActivity;
import com.prilavan.ui.portfolio.PortfolioAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicIntegerArray;

/** The Portfolio tabs follow the server's positions and orders; sort; the P/L mode. */
@RunWith(RobolectricTestRunner.class)
public class PortfolioJobTest {

    /**
     * A new harness for each test, so the tabs start with no positions, orders or closed trades.
     */
    private AppHarness servers;

    @Before
    public void startServers() throws Exception {
        servers = AppHarness.start();
    }

    @After
    public void stopServers() {
        // Runs after every test, a failed one included, so the servers do not outlive the test.
        servers.stop();
    }

    @Test
    public void tabsFollowTheServer() throws Exception {
        MainActivity main = Trades.main("demo", "demo123", 2);
        ViewPager2 tabs = main.findViewById(R.id.portfolio_viewpager);
        // Nothing closed yet: the tab says so.
        View closed = page(main, tabs, PortfolioAdapter.CLOSED_POS_ID);
        // With no closed trades, the tab shows its no-data text and lists no rows.
        assertEquals(View.VISIBLE, closed.findViewById(R.id.no_data_textview).getVisibility());
        assertEquals(List.of(), rows(closed));

        // The rows below show that the third argument picks the instrument: 3 gives GBP/USD, 1
        // EUR/USD and 2 USD/JPY.
        Trades.place(servers, OrderType.MARKET, TradeAction.BUY, "3", 0);
        Trades.place(servers, OrderType.MARKET, TradeAction.SELL, "1", 0);
        // An entry order at 150.000, which stays pending and so appears only in the Orders tab.
        Trades.place(servers, OrderType.ENTRY, TradeAction.BUY, "2", 150.000);
        AppHarness.idle();

        View positions = page(main, tabs, PortfolioAdapter.OPEN_POS_ID);
        assertEquals(List.of("S EUR/USD 1K", "B GBP/USD 1K"), rows(positions));
        assertEquals(List.of("B USD/JPY 1K"), rows(page(main, tabs, PortfolioAdapter.ORDERS_ID)));
        // For an order row, the P/L column shows the order's rate.
        assertTrue(text(list(page(main, tabs, PortfolioAdapter.ORDERS_ID)).getChildAt(0), R.id.pl_textview).equals("150.000"));
        // Summary rows have no side, so each row text starts with a space.
        assertEquals(List.of(" EUR/USD 1K", " GBP/USD 1K"), rows(page(main, tabs, PortfolioAdapter.SUMMARY_ID)));

        // The symbol column sorts one way, then the other.
        positions = page(main, tabs, PortfolioAdapter.OPEN_POS_ID);
        positions.findViewById(R.id.sort_item_1).performClick();
        // The first tap sorts the symbol column descending and the second restores the ascending
        // order.
        assertEquals(List.of("B GBP/USD 1K", "S EUR/USD 1K"), rows(positions));
        positions.findViewById(R.id.sort_item_1).performClick();
        assertEquals(List.of("S EUR/USD 1K", "B GBP/USD 1K"), rows(positions));

        // Gross P/L shows money with two decimals; P/L, picked on a long press, shows pips with one.
        String pl = text(list(positions).getChildAt(0), R.id.pl_textview);
        // Gross P/L has two decimals, for example "-1.23".
        assertTrue(pl, pl.matches("-?\\d+\\.\\d\\d"));
        positions.findViewById(R.id.sort_item_4).performLongClick();
        AppHarness.idle();
        // "f2" is the main pager's portfolio page, and the picker is a child dialog of that page's
        // fragment.
        Fragment portfolio = main.getSupportFragmentManager().findFragmentByTag("f2");
        DialogFragment picker = (DialogFragment) portfolio.getChildFragmentManager().findFragmentByTag("OpenPositionsFragment");
        RecyclerView items = picker.requireView().findViewById(R.id.picker_recyclerview);
        // Item 1 in the picker is P/L, after which the column header reads CHdrPL.
        items.getChildAt(1).performClick();
        AppHarness.idle();
        assertEquals(main.getString(R.string.CHdrPL), text(positions.findViewById(R.id.sort_item_4), R.id.sort_criteria_textview));
        pl = text(list(positions).getChildAt(0), R.id.pl_textview);
        // P/L in pips has one decimal, for example "-12.3".
        assertTrue(pl, pl.matches("-?\\d+\\.\\d"));

        // Turned (recreated, as on a rotation), picking the account in the drawer reloads the tabs.
        main = AppHarness.recreate(main);
        // Views are looked up again, because the old ones belong to the dropped activity.
        RecyclerView accounts = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0)
                .findViewById(R.id.nav_header_account_recyclerview);
        accounts.getChildAt(0).performClick();
        AppHarness.idle();
        tabs = main.findViewById(R.id.portfolio_viewpager);
        assertEquals(List.of("S EUR/USD 1K", "B GBP/USD 1K"), rows(page(main, tabs, PortfolioAdapter.OPEN_POS_ID)));
        assertEquals(List.of("B USD/JPY 1K"), rows(page(main, tabs, PortfolioAdapter.ORDERS_ID)));

        // The orders refreshed twice more: each refresh is reported once, the first not again
        // when the second loads.
        IOrdersRepository orders = AppHarness.appObject("bindsOrdersRepositoryProvider");
        // One counter per refresh, so a listener called twice shows up as a 2.
        AtomicIntegerArray completed = new AtomicIntegerArray(2);
        for (int i = 0; i < 2; i++) {
            int refresh = i;
            orders.refreshOrders(new ISimpleResponseListener() {
                @Override
                public void onRequestCompleted() {
                    completed.incrementAndGet(refresh);
                }

                @Override
                public void onRequestFailed() {
                }
            });
            // Waits up to ten idle rounds for this refresh before starting the next, so the second
            // runs after the first has been reported.
            for (int wait = 0; wait < 10 && completed.get(i) == 0; wait++) {
                AppHarness.idle();
            }
        }
        // "[1, 1]" means each listener was called exactly once; a failed refresh leaves a 0.
        assertEquals("[1, 1]", completed.toString());
    }


    private static View page(MainActivity main, ViewPager2 tabs, int id) {
        // The tab is switched without animation, and idling lets its fragment be created.
        tabs.setCurrentItem(id, false);
        AppHarness.idle();
        Fragment portfolio = main.getSupportFragmentManager().findFragmentByTag("f2");
        // Pager fragments are found by the tags "f" plus the tab id, which FragmentStateAdapter
        // uses for its items when the ids are positions.
        return portfolio.getChildFragmentManager().findFragmentByTag("f" + id).requireView();
    }

    private static RecyclerView list(View page) {
        return page.findViewById(R.id.trade_recyclerview);
    }

    /** Each shown row as "side symbol amount". */
    private static List<String> rows(View page) {
        // Idles first, so the list has laid out its rows after the last change.
        AppHarness.idle();
        RecyclerView list = list(page);
        List<String> rows = new ArrayList<>();
        // Only rows laid out as children are read, so rows scrolled out of view are not included.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(text(row, R.id.buysell_textview) + " " + text(row, R.id.instrument_textview) + " " + text(row, R.id.amount_edittext));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
