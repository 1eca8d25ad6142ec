/*
 * Checks the Discover tab against the harness's servers. The categories are shown in a static list
 * and a dynamic list, and tapping one starts SearchActivity with the category as an extra; the
 * test then opens that intent itself and reads the search page. The second test points the trading
 * server's web services address at a port with nothing listening, so the app falls back to the
 * categories it ships.
 */
package com.prilavan.jobs.markets;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.prilavan.AppHarness;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.main.MainActivity;
import com.prilavan.ui.main.MainAdapter;
import com.prilavan.ui.search.SearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.List;

/** The Discover tab shows the web service's categories and opens one into search. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverJobTest {

    /**
     * Started before each test and stopped after it.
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

    @Test
    public void categoryOpensIntoSearch() throws Exception {
        MainActivity main = Screens.main(MainAdapter.DISCOVER_ID);
        RecyclerView staticList = main.findViewById(R.id.static_recyclerview);
        RecyclerView dynamicList = main.findViewById(R.id.dynamic_recyclerview);
        // The static list holds Forex, and the dynamic list the service's two categories.
        assertEquals(List.of("Forex"), Screens.texts(staticList, R.id.static_textview));
        assertEquals(List.of("Popular", "Yen pairs"), Screens.texts(dynamicList, R.id.item_textview));

        Screens.row(dynamicList, R.id.item_textview, "Yen pairs").performClick();
        // Waits for the intent the tap started; the activity is not opened until AppHarness.open
        // below.
        Intent intent = Screens.started(SearchActivity.class.getName());
        // The category goes over as a string id extra.
        assertEquals("11", intent.getStringExtra(SearchActivity.SEARCH_CATEGORY));

        SearchActivity search = (SearchActivity) AppHarness.open(intent);
        TabLayout tabs = search.findViewById(R.id.search_tabs);
        // Search opens with the tapped category's tab selected.
        assertEquals("Yen pairs", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        ViewPager2 pages = search.findViewById(R.id.search_viewpager);
        RecyclerView instruments = Screens.page(search, pages).findViewById(R.id.search_recyclerview);
        // The Yen pairs page lists two instruments, in this order.
        assertEquals(List.of("USD/JPY", "EUR/JPY"), Screens.texts(instruments, R.id.instrument_textview));
    }

    /**
     * With the categories service out of reach the app shows the categories it ships, less those
     * whose instruments the trading server doesn't offer; a parent opens into its children.
     */
    @Test
    public void unreachableServiceFallsBackToShippedCategories() throws Exception {
        int closedPort;
        // Port 0 asks for a free port, and try-with-resources closes the socket at once, so
        // nothing listens on that port afterwards.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Set before the main screen opens, so the app's first request for categories already goes
        // to the unreachable address.
        servers.trading.setWebServicesUrl("http://127.0.0.1:" + closedPort + "/");
        MainActivity main = Screens.main(MainAdapter.DISCOVER_ID);
        RecyclerView staticList = main.findViewById(R.id.static_recyclerview);
        assertEquals(List.of("Forex"), Screens.texts(staticList, R.id.static_textview));
        // Yen pairs, which the live service gave in the first test, is absent; only Popular
        // remains.
        assertEquals(List.of("Popular"), Screens.texts(main.findViewById(R.id.dynamic_recyclerview), R.id.item_textview));

        Screens.row(staticList, R.id.static_textview, "Forex").performClick();
        SearchActivity search = (SearchActivity) AppHarness.open(Screens.started(SearchActivity.class.getName()));
        RecyclerView children = Screens.page(search, search.findViewById(R.id.search_viewpager)).findViewById(R.id.search_recyclerview);
        // The page shows two children; the first reads "Majors (5)", its count in parentheses.
        assertEquals(2, children.getAdapter().getItemCount());
        assertEquals("Majors (5)", Screens.texts(children, R.id.item_textview).get(0));
    }
}
