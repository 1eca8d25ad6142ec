/*
 * Opens offer details from the Rates tab and checks its header, chart fragment and order buttons.
 * It then takes the chart options screen's history result back into details by hand and reads the
 * price-history dialog. Each button's started intent is taken with Screens.started before the next
 * button is pressed. The second test opens details in read-only mode and expects no screen to
 * start at all.
 */
package com.prilavan.jobs.markets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.AppHarness;
import com.prilavan.model.local.OrderType;
import com.prilavan.model.local.TradeAction;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.chart.ChartFragment;
import com.prilavan.ui.chart.ChartOptionsActivity;
import com.prilavan.ui.create_order.CreateOrderActivity;
import com.prilavan.ui.create_order.OCOOrderActivity;
import com.prilavan.ui.main.MainActivity;
import com.prilavan.ui.main.MainAdapter;
import com.prilavan.ui.offers.details.OfferDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/** Offer details from Rates, with its chart and order buttons, and the price-history dialog. */
@RunWith(RobolectricTestRunner.class)
public class OfferDetailsJobTest {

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
    public void detailsButtonsAndHistory() throws Exception {
        MainActivity main = Screens.main(MainAdapter.RATES_ID);
        RecyclerView offers = main.findViewById(R.id.offers_recyclerview);
        Screens.row(offers, R.id.instrument_textview, "EUR/USD").performClick();
        OfferDetailsActivity details = (OfferDetailsActivity) AppHarness.open(Screens.started(OfferDetailsActivity.class.getName()));
        assertEquals("EUR/USD", Screens.text(details, R.id.instrument_textview));
        ChartFragment chart = (ChartFragment) details.getSupportFragmentManager().findFragmentById(R.id.chart_fragment_placeholder);
        assertNotNull(chart);
        // The pip cost text ends in 0.1.
        assertTrue(Screens.text(details, R.id.pip_cost_textview).endsWith("0.1"));

        // Buy, sell and entry open the order screen, OCO its own screen, each for this offer.
        Object[][] buttons = {
                {R.id.buy_button, CreateOrderActivity.class, OrderType.MARKET, TradeAction.BUY},
                {R.id.sell_button, CreateOrderActivity.class, OrderType.MARKET, TradeAction.SELL},
                {R.id.entry_button, CreateOrderActivity.class, OrderType.ENTRY, TradeAction.BUY},
                {R.id.oco_button, OCOOrderActivity.class, OrderType.OCO, TradeAction.BUY}};
        // Each row holds a button id, the activity it should start, and the order type and trade
        // action that activity should receive.
        for (Object[] button : buttons) {
            details.findViewById((Integer) button[0]).performClick();
            Intent order = Screens.started(((Class<?>) button[1]).getName());
            // The order screen gets the order type and the action as serializable extras under
            // these keys.
            assertEquals(button[2], order.getSerializableExtra("order_type"));
            assertEquals(button[3], order.getSerializableExtra("action"));
            // The offer id given to details is passed on unchanged to the order screen.
            assertEquals(details.getIntent().getStringExtra(OfferDetailsActivity.OFFER_ID), order.getStringExtra(OfferDetailsActivity.OFFER_ID));
        }

        // The chart's options screen asks for the history, which the chart then shows.
        details.findViewById(R.id.shortcut_button).performClick();
        Intent optionsIntent = Screens.started(ChartOptionsActivity.class.getName());
        ChartOptionsActivity options = AppHarness.open(ChartOptionsActivity.class, optionsIntent);
        // The history button finishes options with RESULT_OK.
        options.findViewById(R.id.history_button).performClick();
        ShadowActivity shadowOptions = Shadows.shadowOf(options);
        assertEquals(Activity.RESULT_OK, shadowOptions.getResultCode());
        // The options result is handed to details by hand through its shadow, with the options
        // intent as the request, so details reacts as it would after a real return.
        Shadows.shadowOf(details).receiveResult(optionsIntent, shadowOptions.getResultCode(), shadowOptions.getResultIntent());
        // Lets the chart fragment show its dialog before the lookup below.
        AppHarness.idle();
        // The dialog lives in the chart fragment's child fragment manager under the tag
        // "history_dialog".
        DialogFragment history = (DialogFragment) chart.getChildFragmentManager().findFragmentByTag("history_dialog");
        RecyclerView rows = history.requireView().findViewById(R.id.history_recyclerview);
        // Seven rows, the first with an empty title; the loop below checks only rows 1 to 6.
        assertEquals(List.of("", "Today", "Yesterday", "1 week ago", "1 month", "6 months", "1 year"),
                Screens.texts(rows, R.id.configure_title));
        List<String> changes = Screens.texts(rows, R.id.change_textview);
        List<String> lows = Screens.texts(rows, R.id.low_textview);
        List<String> highs = Screens.texts(rows, R.id.high_textview);
        for (int i = 1; i < 7; i++) {
            // The pattern needs a dot and a percent sign: "-0.25%" matches, while "5%" and "0.25"
            // do not.
            assertTrue(changes.get(i), changes.get(i).matches("-?\\d+\\.\\d+%"));
            assertTrue(Double.parseDouble(lows.get(i)) <= Double.parseDouble(highs.get(i)));
            // A year's range holds every shorter one.
            assertTrue(Double.parseDouble(lows.get(6)) <= Double.parseDouble(lows.get(i)));
            assertTrue(Double.parseDouble(highs.get(6)) >= Double.parseDouble(highs.get(i)));
        }
    }

    @Test
    public void readOnlyDetailsOfferNoOrders() throws Exception {
        // Signs in and opens Rates first; the main screen returned is not needed.
        Screens.main(MainAdapter.RATES_ID);
        // Offer id "1" with the read-only flag.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfferDetailsActivity.class)
                .putExtra(OfferDetailsActivity.OFFER_ID, "1").putExtra(OfferDetailsActivity.READ_ONLY_MODE, true);
        OfferDetailsActivity details = AppHarness.open(OfferDetailsActivity.class, intent);
        for (int id : new int[] {R.id.buy_button, R.id.sell_button, R.id.entry_button, R.id.oco_button}) {
            assertFalse(details.findViewById(id).isEnabled());
            // Each disabled button is clicked anyway, so the wait below would catch any screen a
            // click started.
            details.findViewById(id).performClick();
        }
        // A short wait of 1, against 10 elsewhere; null means nothing was started.
        assertNull(AppHarness.waitForStarted(1));
    }
}
