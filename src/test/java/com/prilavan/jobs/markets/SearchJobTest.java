package com.prilavan.jobs.markets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.AppHarness;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.dialog.PopupDialogFragment;
import com.prilavan.ui.main.MainActivity;
import com.prilavan.ui.main.MainAdapter;
import com.prilavan.ui.search.EditOffersActivity;
import com.prilavan.ui.search.SearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

/** Search the instruments from Rates, subscribe and unsubscribe one; past the subscription limit, the edit watchlist screen. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    private AppHarness servers;

    @Before
    public void startServers() throws Exception {
        servers = AppHarness.start();
    }

    @After
    public void stopServers() {
        servers.stop();
    }

    @Test
    public void searchSubscribeAndEditWatchlist() throws Exception {
        // basic is held to 20 subscribed instruments, and has 18.
        MainActivity main = Screens.main(MainAdapter.RATES_ID, "basic", "basic123");
        main.findViewById(R.id.оffer_search_textview).performClick();
        SearchActivity search = (SearchActivity) AppHarness.open(Screens.started(SearchActivity.class.getName()));
        EditText query = search.findViewById(R.id.search_edittext);
        RecyclerView results = search.findViewById(R.id.search_main_recyclerview);

        // A query that matches nothing lists nothing; clearing it shows the categories again.
        query.setText("xyz");
        AppHarness.idle();
        assertEquals(0, results.getAdapter().getItemCount());
        query.setText("");
        AppHarness.idle();
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.categories_panel).getVisibility());

        // A match is found by its symbol mapping's description too.
        query.setText("pound");
        AppHarness.idle();
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(List.of("Forex (1)"), Screens.texts(results, R.id.item_textview));
        View toggle = toggle(results, "GBP/USD");
        assertTrue(toggle.isSelected());

        toggle.performClick();
        AppHarness.idle();
        assertFalse(toggle.isSelected());
        assertFalse(servers.trading.subscribedSymbols("basic").contains("GBP/USD"));
        toggle.performClick();
        AppHarness.idle();
        assertTrue(toggle.isSelected());
        assertTrue(servers.trading.subscribedSymbols("basic").contains("GBP/USD"));

        // The 19th and the 20th are accepted.
        for (String symbol : List.of("EUR/CNH", "EUR/MXN")) {
            query.setText(symbol);
            AppHarness.idle();
            toggle(results, symbol).performClick();
            AppHarness.idle();
            assertTrue(symbol, servers.trading.subscribedSymbols("basic").contains(symbol));
        }

        // A 21st is refused; the limit's dialog leads to the edit watchlist screen.
        query.setText("EUR/ZAR");
        AppHarness.idle();
        toggle = toggle(results, "EUR/ZAR");
        toggle.performClick();
        AppHarness.idle();
        assertFalse(toggle.isSelected());
        assertFalse(servers.trading.subscribedSymbols("basic").contains("EUR/ZAR"));
        PopupDialogFragment limit = (PopupDialogFragment) search.getSupportFragmentManager().findFragmentByTag("popup");
        TextView editWatchlist = limit.requireView().findViewById(R.id.right_button);
        assertEquals(search.getString(R.string.edit_watchlist), editWatchlist.getText().toString());
        editWatchlist.performClick();
        Intent editIntent = Screens.started(EditOffersActivity.class.getName());
        EditOffersActivity edit = AppHarness.open(EditOffersActivity.class, editIntent);

        // There the first instrument is removed after confirming; after "Done" EUR/ZAR can be added.
        RecyclerView offers = edit.findViewById(R.id.edit_offers_recyclerview);
        String removed = Screens.texts(offers, R.id.instrument).get(0);
        Screens.row(offers, R.id.instrument, removed).findViewById(R.id.remove_button).performClick();
        AppHarness.idle();
        PopupDialogFragment confirm = (PopupDialogFragment) edit.getSupportFragmentManager().findFragmentByTag("popup");
        confirm.requireView().findViewById(R.id.right_button).performClick();
        AppHarness.idle();
        assertFalse(Screens.texts(offers, R.id.instrument).contains(removed));
        assertFalse(servers.trading.subscribedSymbols("basic").contains(removed));
        edit.findViewById(R.id.toolbar_action_textview).performClick();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(edit).getResultCode());
        Shadows.shadowOf(search).receiveResult(editIntent, Activity.RESULT_OK, null);
        AppHarness.idle();
        toggle = toggle(results, "EUR/ZAR");
        toggle.performClick();
        AppHarness.idle();
        assertTrue(toggle.isSelected());
        assertTrue(servers.trading.subscribedSymbols("basic").contains("EUR/ZAR"));

        // Turned (recreated, as on a rotation), EUR/USD dropped on the Popular page is dropped on
        // the Forex page too.
        search = AppHarness.recreate(search);
        ((EditText) search.findViewById(R.id.search_edittext)).setText("");
        AppHarness.idle();
        assertTrue(toggle(page(search, 2), "EUR/USD").isSelected());
        Screens.row(page(search, 0), R.id.instrument_textview, "EUR/USD").findViewById(R.id.sub_imageview).performClick();
        AppHarness.idle();
        assertFalse(servers.trading.subscribedSymbols("basic").contains("EUR/USD"));
        assertFalse(toggle(page(search, 2), "EUR/USD").isSelected());
    }

    /** The list of the search screen's category page at the position. */
    private static RecyclerView page(SearchActivity search, int position) {
        return search.getSupportFragmentManager().findFragmentByTag("f" + position).requireView().findViewById(R.id.search_recyclerview);
    }

    /** The subscription toggle of a symbol in the first category the search found (or of a category page). */
    private static View toggle(RecyclerView results, String symbol) {
        RecyclerView symbols = results.getChildAt(0).findViewById(R.id.symbols_recyclerview);
        return Screens.row(symbols, R.id.instrument_textview, symbol).findViewById(R.id.sub_imageview);
    }
}
