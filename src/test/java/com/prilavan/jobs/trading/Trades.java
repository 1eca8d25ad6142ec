/*
 * Helpers that the trading tests share, all working through AppHarness. main and next follow the
 * chain of started screens: a click starts an intent, waitForStarted returns it, and open creates
 * the activity. place and await poll the trading server's lists for the demo account, idling the
 * app between reads. Every wait is a bounded loop of ten rounds. Screens are read by view id and
 * fragments by tag.
 */
package com.prilavan.jobs.trading;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.prilavan.AppHarness;
import com.prilavan.tsmobile.R;
import com.prilavan.model.local.OrderType;
import com.prilavan.model.local.TradeAction;
import com.prilavan.ui.create_order.CreateOrderActivity;
import com.prilavan.ui.main.MainActivity;
import com.prilavan.view.RangeItem;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** What the trading jobs' tests share: the way from sign-in to the main screen, started screens and shown popups. */
final class Trades {

    /**
     * This is the account whose trades and orders the tests read from the trading server after
     * signing in as demo.
     */
    static final String DEMO_ACCOUNT = "01100001";

    /**
     * The class holds only static helpers and has no instances.
     */
    private Trades() {
    }

    /** Signs in, passes the biometrics offer with "later" and opens the main screen on a tab. */
    static MainActivity main(String login, String password, int tab) throws Exception {
        // A tall screen lays out every row, and the scans over getChildCount here and in the tests
        // see only laid-out rows.
        RuntimeEnvironment.setQualifiers("h1200dp"); // room for every row of a list
        // signIn gives the intent of the screen shown after sign-in, the biometrics offer, which
        // is opened here.
        Activity biometrics = AppHarness.open(AppHarness.signIn(login, password));
        biometrics.findViewById(R.id.later_button).performClick();
        // Choosing "later" starts the main screen; waitForStarted(10) returns its intent for
        // opening.
        MainActivity main = (MainActivity) AppHarness.open(AppHarness.waitForStarted(10));
        ((ViewPager2) main.findViewById(R.id.main_viewpager)).setCurrentItem(tab, false);
        // The idle lets the chosen page's fragment be created before callers look it up.
        AppHarness.idle();
        return main;
    }

    /** Opens the screen the app started next, checking that it is of the given type. */
    static <A extends Activity> A next(Class<A> type) throws Exception {
        // waitForStarted may return null when nothing started, which is checked before
        // getComponent is read.
        Intent intent = AppHarness.waitForStarted(10);
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", started " + intent);
        }
        return type.cast(AppHarness.open(intent));
    }

    /**
     * Places an order on the order screen as Rates (market) or Offer details (entry) opens it; an
     * entry order goes at the given rate. Returns once the server lists one more trade or order.
     */
    static void place(AppHarness servers, OrderType type, TradeAction action, String offerId, double rate) {
        // Passes a null amount, so the intent carries no amount value.
        place(servers, type, action, offerId, rate, null);
    }

    /** As above, with an amount as the order screen's intent carries it ("3K"). */
    static void place(AppHarness servers, OrderType type, TradeAction action, String offerId, double rate, String amount) {
        // Sets the same extras that Rates or Offer details would set, so the order screen opens
        // without those screens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateOrderActivity.class)
                .putExtra("order_type", type).putExtra("action", action).putExtra("offer_id", offerId).putExtra("amount", amount);
        CreateOrderActivity order = AppHarness.open(CreateOrderActivity.class, intent);
        // Only an entry uses the rate; for a market order the rate argument is ignored.
        if (type == OrderType.ENTRY) {
            ((RangeItem) order.findViewById(R.id.rate_rangeitem)).setValue(rate, true);
        }
        // Counts trades plus orders before submitting; the loop idles until that sum changes, at
        // most ten rounds, and then returns either way, leaving the check to the caller.
        int before = servers.trading.trades(DEMO_ACCOUNT).size() + servers.trading.orders(DEMO_ACCOUNT).size();
        order.findViewById(R.id.submit_button).performClick();
        for (int i = 0; i < 10 && servers.trading.trades(DEMO_ACCOUNT).size() + servers.trading.orders(DEMO_ACCOUNT).size() == before; i++) {
            AppHarness.idle();
        }
    }

    /** Opens the first row of a Portfolio tab, on the details screen the tab starts. */
    static <A extends Activity> A openRow(MainActivity main, int tab, Class<A> screen) throws Exception {
        return openRow(main, tab, null, screen);
    }

    /** Opens the row of a Portfolio tab that names the symbol (null: the first row). */
    static <A extends Activity> A openRow(MainActivity main, int tab, String symbol, Class<A> screen) throws Exception {
        ViewPager2 tabs = main.findViewById(R.id.portfolio_viewpager);
        tabs.setCurrentItem(tab, false);
        AppHarness.idle();
        // The Portfolio fragment sits at item 2 of the main pager, and its tabs are its child
        // fragments "f" plus the tab id.
        Fragment portfolio = main.getSupportFragmentManager().findFragmentByTag("f2");
        RecyclerView list = portfolio.getChildFragmentManager().findFragmentByTag("f" + tab).requireView().findViewById(R.id.trade_recyclerview);
        // Clicks the first laid-out row when symbol is null, or else the first row whose
        // instrument text equals symbol.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView instrument = list.getChildAt(i).findViewById(R.id.instrument_textview);
            if (symbol == null || instrument.getText().toString().equals(symbol)) {
                list.getChildAt(i).performClick();
                return next(screen);
            }
        }
        throw new AssertionError("no row " + symbol);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The message of the popup a screen shows, or null. */
    static String popup(FragmentActivity activity) {
        // Popups are found by the tag "popup"; requireArguments throws if the found popup has no
        // arguments.
        DialogFragment popup = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("popup");
        return popup == null ? null : popup.requireArguments().getString("message");
    }

    /** Waits (up to ten seconds) until the server lists the given number of lines, and returns them. */
    static List<String> await(java.util.function.Supplier<List<String>> lines, int count) {
        // current is reassigned each round, so the result is the last list read; after ten rounds
        // its size may still differ from count, which the callers' size assertions then report.
        List<String> current = new ArrayList<>();
        for (int i = 0; i < 10 && (current = lines.get()).size() != count; i++) {
            AppHarness.idle();
        }
        return current;
    }
}
