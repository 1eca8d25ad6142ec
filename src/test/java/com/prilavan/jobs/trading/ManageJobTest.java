/*
 * Robolectric tests that manage a position and an entry order through their details screens,
 * checking each change against the orders and trades the trading server holds. Each server order
 * line holds an order id, type, side, symbol, amount, rate and trade id, followed by the time in
 * force and trailing step. The orders helper keeps fields one to six, so an expected line reads
 * like "S S EUR/USD 3000 1.15000 " plus the trade id. The edit helper opens a stop or limit
 * editor, enters a rate, submits, and waits until the server's order list changes. awaitLabel
 * waits for a button to show the text that confirms the app has seen the change.
 */
package com.prilavan.jobs.trading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.TextView;

import com.prilavan.AppHarness;
import com.prilavan.jobs.chart.ChartScreens;
import com.prilavan.model.local.OrderType;
import com.prilavan.model.local.Setting;
import com.prilavan.model.local.TradeAction;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.main.MainActivity;
import com.prilavan.ui.open_positions.details.OpenPosDetailsActivity;
import com.prilavan.ui.orders.details.OrderDetailsActivity;
import com.prilavan.ui.portfolio.PortfolioAdapter;
import com.prilavan.util.SharedPrefsUtil;
import com.prilavan.view.PickerButton;
import com.prilavan.view.RangeItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Close a position fully and partly; stops and limits on positions and orders; change and delete an entry order. */
@RunWith(RobolectricTestRunner.class)
public class ManageJobTest {

    /**
     * A new harness for each test, so each test starts from the servers' initial positions and
     * orders.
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
    public void positionStopLimitAndClose() throws Exception {
        MainActivity main = Trades.main("demo", "demo123", 2);
        // The last argument is the amount: 3K, which the server books as 3000.
        Trades.place(servers, OrderType.MARKET, TradeAction.BUY, "1", 0, "3K");
        String trade = servers.trading.trades(Trades.DEMO_ACCOUNT).get(0).split(" ")[0];
        OpenPosDetailsActivity details = Trades.openRow(main, PortfolioAdapter.OPEN_POS_ID, OpenPosDetailsActivity.class);

        // Turned (recreated, as on a rotation): the item fragment it drops gets no later update
        // (the partial close below changes the position).
        Object dropped = details.getSupportFragmentManager().findFragmentById(R.id.item_fragment_placeholder);
        // The recreated screen replaces the old one; the first entry of the dropped fragment's
        // trade list is kept so it can be checked by identity after the partial close.
        details = AppHarness.recreate(details);
        Object shown = ChartScreens.<List<?>>field(dropped, "mBaseTradeList").get(0);

        // Add a stop, change it, remove it.
        edit(details, R.id.bottom_left_button, R.id.stop_rangeitem, 1.15000, R.id.submit_button);
        // A stop on a buy is a sell order of type S for the position's whole 3000, tied to its
        // trade id.
        assertEquals(List.of("S S EUR/USD 3000 1.15000 " + trade), orders());
        // Once the app has seen the new stop, the button reads FldStop followed by the rate.
        awaitLabel(details, R.id.bottom_left_button, details.getString(R.string.FldStop) + "1.15000");
        edit(details, R.id.bottom_left_button, R.id.stop_rangeitem, 1.16000, R.id.submit_button);
        // The popup's text is the assertion message, so a refusal shows up when the order is not
        // changed.
        assertEquals(Trades.popup(details), List.of("S S EUR/USD 3000 1.16000 " + trade), orders());
        awaitLabel(details, R.id.bottom_left_button, details.getString(R.string.FldStop) + "1.16000");
        // With a stop set, the stop button opens its editor, and the middle button there removes
        // the stop.
        details.findViewById(R.id.bottom_left_button).performClick();
        AppHarness.idle();
        details.findViewById(R.id.mid_button).performClick();
        AppHarness.idle();
        assertEquals(List.of(), orders());

        // Add a limit, change it.
        awaitLabel(details, R.id.bottom_left_button, details.getString(R.string.BtnStop));
        edit(details, R.id.bottom_right_button, R.id.limit_rangeitem, 1.19000, R.id.submit_button);
        assertEquals(List.of("L S EUR/USD 3000 1.19000 " + trade), orders());
        awaitLabel(details, R.id.bottom_right_button, details.getString(R.string.FldLimit) + "1.19000");
        edit(details, R.id.bottom_right_button, R.id.limit_rangeitem, 1.20000, R.id.submit_button);
        assertEquals(List.of("L S EUR/USD 3000 1.20000 " + trade), orders());

        // Close more than the position: refused on the screen. Then close 1K of 3K, then the rest.
        details.findViewById(R.id.top_left_button).performClick();
        AppHarness.idle();
        ((PickerButton) details.findViewById(R.id.amount_picker)).setText("5K");
        details.findViewById(R.id.submit_button).performClick();
        AppHarness.idle();
        // The refusal names the position's amount, 3K; the popup must be dismissed before the next
        // close is tried.
        assertEquals(details.getString(R.string.MsgAmountTooLarge, "3K"), Trades.popup(details));
        ((androidx.fragment.app.DialogFragment) details.getSupportFragmentManager().findFragmentByTag("popup")).dismiss();
        ((PickerButton) details.findViewById(R.id.amount_picker)).setText("1K");
        details.findViewById(R.id.submit_button).performClick();
        // Waits for the first closed trade before checking what is left.
        assertEquals(1, Trades.await(() -> servers.trading.closedTrades(Trades.DEMO_ACCOUNT).stream().map(Object::toString).toList(), 1).size());
        // The last word of each trade line is dropped, leaving 3000 - 1000 = 2000 still open.
        assertEquals(List.of(trade + " B EUR/USD 2000"), servers.trading.trades(Trades.DEMO_ACCOUNT).stream().map(t -> t.substring(0, t.lastIndexOf(' '))).toList());
        // The limit order follows the position's new amount of 2000.
        assertEquals(List.of("L S EUR/USD 2000 1.20000 " + trade), orders());
        // After a partial close the details screen finishes, so the row is opened again below.
        assertTrue(details.isFinishing());
        // assertSame checks identity: a fresh entry in the dropped fragment's list would mean it
        // still received updates.
        assertSame("the dropped fragment got an update", shown, ChartScreens.<List<?>>field(dropped, "mBaseTradeList").get(0));

        details = Trades.openRow(main, PortfolioAdapter.OPEN_POS_ID, OpenPosDetailsActivity.class);
        details.findViewById(R.id.top_left_button).performClick();
        AppHarness.idle();
        ((PickerButton) details.findViewById(R.id.amount_picker)).setText("2K");
        details.findViewById(R.id.submit_button).performClick();
        // Closing the remaining 2K leaves no open trade, and its limit order goes away with it.
        assertEquals(List.of(), Trades.await(() -> servers.trading.trades(Trades.DEMO_ACCOUNT), 0));
        assertEquals(2, servers.trading.closedTrades(Trades.DEMO_ACCOUNT).size());
        assertEquals(List.of(), orders());

        // A sell in profit: its limit in pips stands for the rate it showed before.
        Trades.place(servers, OrderType.MARKET, TradeAction.SELL, "1", 0);
        // The price moves down, which puts the new sell position in profit.
        servers.trading.move("EUR/USD", -100);
        AppHarness.idle();
        details = Trades.openRow(main, PortfolioAdapter.OPEN_POS_ID, OpenPosDetailsActivity.class);
        details.findViewById(R.id.bottom_right_button).performClick();
        AppHarness.idle();
        // The limit value as a rate, read before the editor switches to pips.
        double limit = ((RangeItem) details.findViewById(R.id.limit_rangeitem)).getValue();
        ((CheckBox) details.findViewById(R.id.pips_checkbox)).setChecked(true);
        AppHarness.idle();
        String profit = Trades.text(details, R.id.limit_profit_textview);
        // The profit text ends in "@ " and a rate, which must equal the earlier rate to within
        // 0.0010: a text ending "@ 1.16500" parses to 1.16500.
        assertEquals(profit, limit, Double.parseDouble(profit.substring(profit.lastIndexOf("@ ") + 2)), 0.0010);
    }

    @Test
    public void entryOrderStopLimitChangeAndDelete() throws Exception {
        MainActivity main = Trades.main("demo", "demo123", 2);
        // An entry order to buy at 1.18000, which opens a trade only when it fills.
        Trades.place(servers, OrderType.ENTRY, TradeAction.BUY, "1", 1.18000);
        OrderDetailsActivity details = Trades.openRow(main, PortfolioAdapter.ORDERS_ID, OrderDetailsActivity.class);
        // In the server's order line, field 0 is the order id and field 6 the trade id the order
        // will open.
        String order = servers.trading.orders(Trades.DEMO_ACCOUNT).get(0).split(" ")[0];
        String trade = servers.trading.orders(Trades.DEMO_ACCOUNT).get(0).split(" ")[6];

        // A stop and a limit for the trade the order will open; remove the limit again.
        edit(details, R.id.bottom_left_button, R.id.stop_rangeitem, 1.17000, R.id.submit_button);
        edit(details, R.id.bottom_right_button, R.id.limit_rangeitem, 1.19000, R.id.submit_button);
        // The entry order SE and the stop and limit for its future trade, all 1000 and all tied to
        // the same trade id.
        assertEquals(List.of("SE B EUR/USD 1000 1.18000 " + trade, "S S EUR/USD 1000 1.17000 " + trade,
                "L S EUR/USD 1000 1.19000 " + trade), orders());
        // With a limit set, the button reads BtnChangeTradeLimit formatted with the limit's rate.
        awaitLabel(details, R.id.bottom_right_button, details.getString(R.string.BtnChangeTradeLimit, "1.19000"));
        details.findViewById(R.id.bottom_right_button).performClick();
        AppHarness.idle();
        details.findViewById(R.id.mid_button).performClick();
        // After the limit is removed, the entry order and its stop remain.
        assertEquals(2, Trades.await(() -> servers.trading.orders(Trades.DEMO_ACCOUNT), 2).size());

        // Change the order: a zero amount is refused on the screen; then rate, amount and a fixed trailing step.
        details.findViewById(R.id.top_left_button).performClick();
        AppHarness.idle();
        ((PickerButton) details.findViewById(R.id.amount_picker)).setText("0");
        details.findViewById(R.id.submit_button).performClick();
        AppHarness.idle();
        // A zero amount is refused with the minimum of 1000 before anything is sent.
        assertEquals(details.getString(R.string.MsgAmountTooSmall, 1000), Trades.popup(details));
        ((androidx.fragment.app.DialogFragment) details.getSupportFragmentManager().findFragmentByTag("popup")).dismiss();
        ((RangeItem) details.findViewById(R.id.rate_rangeitem)).setValue(1.18500, true);
        ((PickerButton) details.findViewById(R.id.amount_picker)).setText("2K");
        ((PickerButton) details.findViewById(R.id.trailing_picker)).setSelectedItem(2);
        ((RangeItem) details.findViewById(R.id.trailing_rangeitem)).setValue(10, true);
        // The new rate 1.18500, amount 2K and trailing item 2 with a step of 10 are all sent in
        // one change.
        details.findViewById(R.id.submit_button).performClick();
        // The condition becomes an empty list once it holds, because Trades.await waits for a list
        // of the given size.
        Trades.await(() -> orders().contains("SE B EUR/USD 2000 1.18500 " + trade) ? List.of() : List.of("waiting"), 0);
        // The stop moves with the rate, 1.17000 + 0.00500 = 1.17500, and the full line ends with
        // time in force GTC and trailing step 10.
        assertEquals(List.of(order + " SE B EUR/USD 2000 1.18500 " + trade + " GTC 10 ", "S S EUR/USD 2000 1.17500 " + trade),
                List.of(servers.trading.orders(Trades.DEMO_ACCOUNT).get(0), orders().get(1)));

        // In the dollar-amount mode (stored as the settings screen stores it), change only the amount, 2K to 3K: the rate, type and stop stay.
        SharedPrefsUtil prefs = SharedPrefsUtil.getInstance();
        // The setting is read from "general_settings" and written back under the user's name as
        // prefix, the way the settings screen stores it.
        List<Setting> general = prefs.getSettings("general_settings");
        general.stream().filter(setting -> setting.getId() == R.string.OLamountMode).forEach(setting -> setting.setValue(2));
        prefs.setSettings(prefs.getUsername() + "general_settings", general);
        AppHarness.idle();
        details.findViewById(R.id.top_left_button).performClick();
        AppHarness.idle();
        RangeItem amount = details.findViewById(R.id.amount_rangeitem);
        // In dollar-amount mode the value scales with the amount, so one and a half times the
        // value for 2K gives 3K.
        amount.setValue(amount.getValue() * 3 / 2, true);
        details.findViewById(R.id.submit_button).performClick();
        // Only the amount changes: the entry order and its stop move to 3000 at the same rate.
        List<String> changed = List.of("SE B EUR/USD 3000 1.18500 " + trade, "S S EUR/USD 3000 1.17500 " + trade);
        Trades.await(() -> orders().equals(changed) ? List.of() : List.of("waiting"), 0);
        assertEquals(Trades.popup(details), changed, orders());

        // Delete it, after the confirmation.
        AppHarness.idle();
        // The top-right button asks for confirmation first; the popup's right button confirms the
        // delete.
        details.findViewById(R.id.top_right_button).performClick();
        AppHarness.idle();
        ((androidx.fragment.app.DialogFragment) details.getSupportFragmentManager().findFragmentByTag("popup"))
                .requireView().findViewById(R.id.right_button).performClick();
        assertEquals(List.of(), Trades.await(() -> servers.trading.orders(Trades.DEMO_ACCOUNT), 0));
    }

    /** Opens a stop or limit editor from an option button, enters a rate and sends it. */
    private void edit(Activity details, int option, int rangeItem, double rate, int button) {
        details.findViewById(option).performClick();
        AppHarness.idle();
        ((RangeItem) details.findViewById(rangeItem)).setValue(rate, true);
        // The hash of the server's order list marks its state before the submit, so a change can
        // be detected.
        int before = servers.trading.orders(Trades.DEMO_ACCOUNT).hashCode();
        details.findViewById(button).performClick();
        // Waits up to ten idle rounds for the list to change; if it never changes, the caller's
        // assertion reports it.
        for (int i = 0; i < 10 && servers.trading.orders(Trades.DEMO_ACCOUNT).hashCode() == before; i++) {
            AppHarness.idle();
        }
    }

    /** The account's orders without their ids, times in force and trailing steps. */
    private List<String> orders() {
        // Fields 1 to 6 leave out the order id at the start and the time in force and trailing
        // step at the end, so expected lines need not know generated ids.
        return servers.trading.orders(Trades.DEMO_ACCOUNT).stream()
                .map(o -> String.join(" ", java.util.Arrays.asList(o.split(" ")).subList(1, 7))).toList();
    }

    private static void awaitLabel(Activity details, int button, String label) {
        // Up to five idle rounds for the label to change; the assertion after the loop reports the
        // final text if it never does.
        for (int i = 0; i < 5 && !((TextView) details.findViewById(button)).getText().toString().equals(label); i++) {
            AppHarness.idle();
        }
        assertEquals(label, ((TextView) details.findViewById(button)).getText().toString());
    }
}
