/*
 * Tests the summary screen's close-all buttons in Robolectric against servers that AppHarness
 * starts and stops around each test. Trades places five positions through the screens, then opens
 * the summary row of each instrument. After each close, the open trades are read back from the
 * harness's trading backend as short side, symbol and amount strings until the expected count
 * appears.
 */
package com.prilavan.jobs.trading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prilavan.AppHarness;
import com.prilavan.model.local.OrderType;
import com.prilavan.model.local.TradeAction;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.main.MainActivity;
import com.prilavan.ui.portfolio.PortfolioAdapter;
import com.prilavan.ui.summary.details.SummaryDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** From the summary, close all buys, all sells, or both sides of an instrument. */
@RunWith(RobolectricTestRunner.class)
public class CloseAllJobTest {

    /**
     * Replaced before each test, so the five positions here are the account's only ones.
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
    public void closeBuysSellsAndBoth() throws Exception {
        // Signs in as demo, whose account starts with no positions, so the counts below cover only
        // the five placed here.
        MainActivity main = Trades.main("demo", "demo123", 2);
        // EUR/USD gets a 1K buy, a 2K buy and a 2K sell; the "3" instrument gets a 1K buy and a 1K
        // sell, five positions in all.
        Trades.place(servers, OrderType.MARKET, TradeAction.BUY, "1", 0);
        Trades.place(servers, OrderType.MARKET, TradeAction.BUY, "1", 0, "2K");
        Trades.place(servers, OrderType.MARKET, TradeAction.SELL, "1", 0); // 2K, the last amount used for EUR/USD
        Trades.place(servers, OrderType.MARKET, TradeAction.BUY, "3", 0);
        Trades.place(servers, OrderType.MARKET, TradeAction.SELL, "3", 0);

        // "Sell to close buys" on EUR/USD closes its two buys only.
        SummaryDetailsActivity details = Trades.openRow(main, PortfolioAdapter.SUMMARY_ID, "EUR/USD", SummaryDetailsActivity.class);
        // The bottom right button opens the close for buys, as the title checked next confirms.
        details.findViewById(R.id.bottom_right_button).performClick();
        AppHarness.idle();
        assertEquals(details.getString(R.string.LbCloseAllBuyForSymbol), Trades.text(details, R.id.close_title_textview));
        details.findViewById(R.id.submit_button).performClick();
        // Trades.await returns the list once it has three entries: only the EUR/USD sell and both
        // GBP/USD positions stay.
        assertEquals(List.of("S EUR/USD 2000", "B GBP/USD 1000", "S GBP/USD 1000"), Trades.await(this::positions, 3));
        assertTrue(details.isFinishing());

        // Only a sell is left: the side with nothing to close can't be picked; "Buy to close sells" closes it.
        details = Trades.openRow(main, PortfolioAdapter.SUMMARY_ID, "EUR/USD", SummaryDetailsActivity.class);
        // With no buys left, the bottom right button is disabled.
        assertFalse(details.findViewById(R.id.bottom_right_button).isEnabled());
        details.findViewById(R.id.bottom_left_button).performClick();
        AppHarness.idle();
        details.findViewById(R.id.submit_button).performClick();
        // The EUR/USD sell is closed, leaving only the two GBP/USD positions.
        assertEquals(List.of("B GBP/USD 1000", "S GBP/USD 1000"), Trades.await(this::positions, 2));

        // "Close all" on GBP/USD closes both sides.
        details = Trades.openRow(main, PortfolioAdapter.SUMMARY_ID, "GBP/USD", SummaryDetailsActivity.class);
        // The top left button closes both sides at once, as its title confirms.
        details.findViewById(R.id.top_left_button).performClick();
        AppHarness.idle();
        assertEquals(details.getString(R.string.LbCloseAllForSymbol), Trades.text(details, R.id.close_title_textview));
        details.findViewById(R.id.submit_button).performClick();
        assertEquals(List.of(), Trades.await(this::positions, 0));
        // Five closed in all: two EUR/USD buys, one EUR/USD sell and both GBP/USD positions.
        assertEquals(5, servers.trading.closedTrades(Trades.DEMO_ACCOUNT).size());
    }

    /** The account's open trades as "side symbol amount". */
    private List<String> positions() {
        return servers.trading.trades(Trades.DEMO_ACCOUNT).stream()
                .map(t -> String.join(" ", List.of(t.split(" ")).subList(1, 4))).toList();
    }
}
