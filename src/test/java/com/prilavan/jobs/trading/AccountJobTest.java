/*
 * Robolectric tests that drive the signed-in app against the servers AppHarness starts before each
 * test and stops after it. Trades signs in and places orders through the screens, and the
 * assertions compare what the screens show with what servers.trading has booked. The texts helper
 * flattens a view tree into the strings of its TextViews, so a whole account bar or drawer list
 * can be compared as one list. The account-switch test also calls the helper's summary loader
 * directly and counts the callbacks each request gets.
 */
package com.prilavan.jobs.trading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.pridaria.api.entity.accounts.AccountInfo;
import com.pridaria.api.interfaces.tradingdata.positionssummary.IPositionsSummaryManager;
import com.prilavan.AppHarness;
import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.model.local.OrderType;
import com.prilavan.model.local.TradeAction;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.actions.ActionsActivity;
import com.prilavan.ui.actions.ActionsManager;
import com.prilavan.ui.closed_positions.details.ClosedPosDetailsActivity;
import com.prilavan.ui.main.MainActivity;
import com.prilavan.ui.open_positions.details.OpenPosDetailsActivity;
import com.prilavan.ui.portfolio.PortfolioAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicIntegerArray;

import stubs.web.TradingBackend;

/** Closed-trade details, the action log, the account bar and switching the account. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {

    /**
     * A new harness for each test, so trades and orders booked by one test never reach the next.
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

    /** The account bar and the drawer's accounts; picking the second account moves the bar and the next order to it, whose Day P/L follows. */
    @Test
    public void switchAccount() throws Exception {
        MainActivity main = Trades.main("trader", "trader123", 2);
        // The bar's texts come as label/value pairs in the order Account, Equity, Gross P/L, Day
        // P/L, so index 1 is the account id, 3 the equity and 7 the Day P/L used below.
        assertEquals(List.of("Account", "01100002", "Equity", "10,000.00", "Gross P/L", "0.00", "Day P/L", "0.00"),
                texts(main.findViewById(R.id.account_bar_recyclerview)));
        RecyclerView accounts = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0)
                .findViewById(R.id.nav_header_account_recyclerview);
        // Each account's id and equity, then a Total row that sums them: 10,000.00 + 5,000.00 =
        // 15,000.00.
        assertEquals(List.of("01100002", "10,000.00", "01100003", "5,000.00", "Total", "15,000.00"), texts(accounts));
        // Back on the main screen, the drawer lists each account once.
        MainActivity again = AppHarness.open(MainActivity.class, new Intent(main, MainActivity.class));
        // The header of the newly opened main screen must match the first one; an account listed
        // twice would make this list longer.
        assertEquals(texts(accounts), texts(((NavigationView) again.findViewById(R.id.nav_view)).getHeaderView(0)
                .findViewById(R.id.nav_header_account_recyclerview)));

        // The total row is no account: tapping it changes nothing.
        accounts.getChildAt(2).performClick();
        AppHarness.idle();
        // Child 2 is the Total row, after the two account rows, so the bar still shows the first
        // account.
        assertEquals("01100002", texts(main.findViewById(R.id.account_bar_recyclerview)).get(1));

        // Child 1 is the second account, 01100003.
        accounts.getChildAt(1).performClick();
        AppHarness.idle();
        // Only the first four texts are compared, because the P/L values depend on prices.
        assertEquals(List.of("Account", "01100003", "Equity", "5,000.00"),
                texts(main.findViewById(R.id.account_bar_recyclerview)).subList(0, 4));
        // The order goes to the account now selected, so the server books it under 01100003 and
        // nothing under 01100002.
        Trades.place(servers, OrderType.MARKET, TradeAction.SELL, "1", 0);
        assertEquals(1, servers.trading.trades("01100003").size());
        assertEquals(List.of(), servers.trading.trades("01100002"));

        // Day P/L is the equity less the day's starting equity: the balance, before the trade.
        AppHarness.idle();
        List<String> bar = texts(main.findViewById(R.id.account_bar_recyclerview));
        // Day P/L should be the equity less 5,000, that account's starting balance: an equity of
        // 4,998.70 gives 4998.70 - 5000 = -1.30, within 0.001.
        assertEquals(bar.toString(), Double.parseDouble(bar.get(3).replace(",", "")) - 5000, Double.parseDouble(bar.get(7)), 0.001);

        // The accounts' summaries asked for in turn, each twice: every request is answered once,
        // an earlier one not again when its account's summary loads for a later one.
        IForexConnectLiteHelper helper = AppHarness.appObject("bindsForexConnectLiteHelperProvider");
        // Four requests for the accounts in the order 03, 02, 03, 02; an id missing from
        // getAccountsInfo adds nothing, which leaves the array shorter and fails the final
        // assertion.
        List<AccountInfo> infos = new ArrayList<>();
        for (String id : List.of("01100003", "01100002", "01100003", "01100002")) {
            for (AccountInfo info : helper.getAccountsManager().getAccountsInfo()) {
                if (info.getId().equals(id)) infos.add(info);
            }
        }
        // One counter per request, raised on success and on failure alike, so the test counts how
        // often each listener is called, not whether the load worked.
        AtomicIntegerArray answers = new AtomicIntegerArray(infos.size());
        for (int i = 0; i < infos.size(); i++) {
            int request = i;
            helper.getPositionsSummaryManager(infos.get(i), new IDataResponseListener<IPositionsSummaryManager>() {
                @Override
                public void onDataLoaded(IPositionsSummaryManager manager) {
                    answers.incrementAndGet(request);
                }

                @Override
                public void onDataLoadFailed() {
                    answers.incrementAndGet(request);
                }
            });
            // Waits up to ten idle rounds for this request's answer before sending the next, so
            // the requests run one after another.
            for (int wait = 0; wait < 10 && answers.get(i) == 0; wait++) {
                AppHarness.idle();
            }
        }
        // A 2 in any slot would mean an earlier listener was answered again when a later request
        // loaded the same account.
        assertEquals("[1, 1, 1, 1]", answers.toString());
    }

    /** A closed trade's details from the Closed tab; the action log lists the opening and the close, and clears. */
    @Test
    public void closedTradeDetailsAndActionLog() throws Exception {
        MainActivity main = Trades.main("demo", "demo123", 2);
        Trades.place(servers, OrderType.MARKET, TradeAction.BUY, "1", 0);
        // The first word of the server's trade line is the trade id, later matched against the
        // "Ticket # " text.
        String trade = servers.trading.trades(Trades.DEMO_ACCOUNT).get(0).split(" ")[0];
        OpenPosDetailsActivity position = Trades.openRow(main, PortfolioAdapter.OPEN_POS_ID, OpenPosDetailsActivity.class);
        // The top-left button opens the close form; submitting it closes the whole position, and
        // Trades.await waits until the account has no trades left.
        position.findViewById(R.id.top_left_button).performClick();
        AppHarness.idle();
        position.findViewById(R.id.submit_button).performClick();
        Trades.await(() -> servers.trading.trades(Trades.DEMO_ACCOUNT), 0);
        // The closed trade as the server booked it supplies the open and close rates that the
        // details screen must show.
        TradingBackend.ClosedTrade booked = servers.trading.closedTrades(Trades.DEMO_ACCOUNT).get(0);

        ClosedPosDetailsActivity closed = Trades.openRow(main, PortfolioAdapter.CLOSED_POS_ID, ClosedPosDetailsActivity.class);
        // The details texts in screen order: side, symbol, then the open rate at index 3, the
        // amount at 4 and the close rate at 6.
        List<String> details = texts(closed.findViewById(R.id.item_fragment_placeholder));
        assertEquals(List.of("B", "EUR/USD"), details.subList(0, 2));
        // Formatted with Locale.US and five decimals, so an open rate of 1.17532 must end the text
        // as "@1.17532             =>".
        assertTrue(details.toString(), details.get(3).endsWith(String.format(Locale.US, "@%.5f             =>", booked.openRate)));
        assertEquals("1K", details.get(4));
        assertTrue(details.toString(), details.get(6).endsWith(String.format(Locale.US, "@%.5f", booked.closeRate)));
        assertTrue(details.containsAll(List.of("Account: " + Trades.DEMO_ACCOUNT, "Ticket # " + trade)));

        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_action_log, 0);
        ActionsActivity log = Trades.next(ActionsActivity.class);
        List<String> actions = texts(log.findViewById(R.id.actions_recyclerview));
        // The log lists the newest action first: the close at index 0 and the opening at index 2.
        assertTrue(actions.toString(), actions.get(0).startsWith("Close position EUR/USD S 1000 @ "));
        assertTrue(actions.toString(), actions.get(2).startsWith("Open position EUR/USD B 1000 @ "));
        // Clearing must empty both the screen, which then shows its empty layout, and the
        // ActionsManager singleton's list.
        log.findViewById(R.id.clear_actions_button).performClick();
        AppHarness.idle();
        assertEquals(View.VISIBLE, log.findViewById(R.id.empty_layout).getVisibility());
        assertEquals(List.of(), ActionsManager.getInstance().getActionList());
    }

    /** The texts of the text views under a view, depth first. */
    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        // Subclasses such as Button and EditText count as TextViews, so their texts are collected
        // too.
        if (root instanceof TextView) {
            texts.add(((TextView) root).getText().toString());
        } else if (root instanceof android.view.ViewGroup) {
            // Children are visited in index order and each subtree is finished before the next,
            // which gives the depth-first order the assertions rely on.
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((android.view.ViewGroup) root).getChildAt(i)));
            }
        }
        // A view that is neither a TextView nor a ViewGroup adds nothing.
        return texts;
    }
}
