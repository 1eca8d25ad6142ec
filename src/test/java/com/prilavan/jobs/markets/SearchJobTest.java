package com.prilavan.jobs.markets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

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

/** Job 3: search the instruments from Rates, subscribe and unsubscribe one; the edit watchlist screen. */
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
        MainActivity main = Screens.main(MainAdapter.RATES_ID);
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
        RecyclerView symbols = results.getChildAt(0).findViewById(R.id.symbols_recyclerview);
        View toggle = Screens.row(symbols, R.id.instrument_textview, "GBP/USD").findViewById(R.id.sub_imageview);
        assertTrue(toggle.isSelected());

        toggle.performClick();
        AppHarness.idle();
        assertFalse(toggle.isSelected());
        assertFalse(servers.trading.subscribedSymbols("demo").contains("GBP/USD"));
        toggle.performClick();
        AppHarness.idle();
        assertTrue(toggle.isSelected());
        assertTrue(servers.trading.subscribedSymbols("demo").contains("GBP/USD"));

        // The edit watchlist screen, as search opens it: remove EUR/USD after confirming.
        EditOffersActivity edit = AppHarness.open(EditOffersActivity.class, new Intent(search, EditOffersActivity.class));
        RecyclerView offers = edit.findViewById(R.id.edit_offers_recyclerview);
        assertEquals(List.of("EUR/USD", "USD/JPY", "GBP/USD", "USD/CHF", "AUD/USD", "EUR/JPY"),
                Screens.texts(offers, R.id.instrument));
        Screens.row(offers, R.id.instrument, "EUR/USD").findViewById(R.id.remove_button).performClick();
        AppHarness.idle();
        PopupDialogFragment confirm = (PopupDialogFragment) edit.getSupportFragmentManager().findFragmentByTag("popup");
        confirm.requireView().findViewById(R.id.right_button).performClick();
        AppHarness.idle();
        assertEquals(List.of("USD/JPY", "GBP/USD", "USD/CHF", "AUD/USD", "EUR/JPY"), Screens.texts(offers, R.id.instrument));
        assertFalse(servers.trading.subscribedSymbols("demo").contains("EUR/USD"));
        edit.onBackPressed();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(edit).getResultCode());
    }
}
