/*
 * Signs in through the trading library's own session, made as the app's ForexConnectLiteHelper
 * makes it, against the trading server stand-in in stubs/: the account and the offers
 * arrive, and a market order opens a position; a wrong password is turned down.
 */
package com.pridaria.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pridaria.api.entity.accounts.AccountInfo;
import com.pridaria.api.entity.connection.ConnectionParametersBuilder;
import com.pridaria.api.entity.login.LoginError;
import com.pridaria.api.entity.messages.data.terminals.ITradingTerminal;
import com.pridaria.api.entity.openpositions.OpenPosition;
import com.pridaria.api.entity.order.request.marketorder.MarketOrderRequestBuilder;
import com.pridaria.api.interfaces.login.ILoginCallback;
import com.pridaria.api.interfaces.login.IPinCodeSetter;
import com.pridaria.api.interfaces.login.ITradingTerminalSelector;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import stubs.trading.TradingServer;

/**
 * Each test gets a new server and a new session, built in startServer and torn down in stopServer.
 * All waiting goes through await, because sign-in and loading finish on the library's own threads.
 */
public class FXConnectLiteSessionTradingTest {
    private TradingServer server;
    private IFXConnectLiteSession session;
    /**
     * onLoginError adds to this list from the session's threads while the test thread reads it, so
     * a copy-on-write list lets both sides run without locking.
     */
    private final List<LoginError> loginErrors = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() {
        // Port 0 lets the server take a free port, so runs never clash over a fixed one. The
        // address is read back later through url().
        server = TradingServer.start(0, Path.of("stubs/data/trading.properties"));
        ConnectionParametersBuilder builder = new ConnectionParametersBuilder();
        builder.setAgent("JUnit");
        session = FXConnectLiteSessionFactory.createWithCustomParameters("TSMobilePhoneNative", builder.build());
    }

    @After
    public void stopServer() {
        // Logout runs first, while the server still answers, and only then is the server stopped.
        session.logout();
        server.stop();
    }

    @Test
    public void signsInGetsAccountsAndOffersAndOpensAPositionWithAMarketOrder() throws Exception {
        // Sign-in runs asynchronously. The callback picks the first terminal, and success is seen
        // only by polling the connection status.
        session.login("demo", "demo123", server.url(), "Demo", loginCallback());
        await("signed in", () -> session.getConnectionStatus().isConnected());
        AccountInfo[] accounts = session.getAccountsManager().getAccountsInfo();
        assertEquals(1, accounts.length);
        assertEquals("01100001", accounts[0].getId());

        // Instruments must finish loading before offers, positions and orders are refreshed. Those
        // three refreshes are then sent together and awaited separately.
        session.getInstrumentsManager().refresh();
        await("instruments", () -> session.getInstrumentsManager().getState().isLoaded());
        session.getOffersManager().refresh();
        session.getOpenPositionsManager().refresh();
        session.getOrdersManager().refresh();
        // getOfferById gives null until the offer arrives, so the wait polls for offer 1 to exist.
        await("offers", () -> session.getOffersManager().getOfferById("1") != null);
        // The quote must have a positive spread: ask strictly above bid.
        assertTrue(session.getOffersManager().getOfferById("1").getAsk() > session.getOffersManager().getOfferById("1").getBid());
        // The order is placed only after positions are loaded, so the snapshot starts from its
        // loaded state and the wait below can look for exactly one position.
        await("positions and orders", () -> session.getOpenPositionsManager().getState().isLoaded()
                && session.getOrdersManager().getState().isLoaded());

        MarketOrderRequestBuilder order = session.getOrdersManager().getRequestFactory().createMarketOrderRequestBuilder();
        order.setAccountId(accounts[0].getId());
        order.setOfferId("1");
        // The same side letter is checked again on the resulting position.
        order.setBuySell("B");
        order.setAmount(10000);
        session.getOrdersManager().createOpenMarketOrder(order.build());
        // Waits for exactly one open position. Zero positions, or two, keeps the condition false
        // until the 30-second timeout.
        await("open position", () -> session.getOpenPositionsManager().getOpenPositionsSnapshot().length == 1);
        OpenPosition position = session.getOpenPositionsManager().getOpenPositionsSnapshot()[0];
        assertEquals("1", position.getOfferId());
        assertEquals("B", position.getBuySell());
        assertEquals(10000, position.getAmount());
        assertEquals(accounts[0].getId(), position.getAccountId());
        // Even on a successful sign-in, no login error may have been reported along the way.
        assertTrue(loginErrors.isEmpty());
    }

    @Test
    public void aWrongPasswordIsTurnedDown() throws Exception {
        session.login("demo", "wrong", server.url(), "Demo", loginCallback());
        await("login error", () -> !loginErrors.isEmpty());
        // The first reported error must carry code 3, and the session must not be connected.
        assertEquals(3, loginErrors.get(0).getCode());
        assertTrue(!session.getConnectionStatus().isConnected());
    }

    private ILoginCallback loginCallback() {
        return new ILoginCallback() {
            @Override
            public void onTradingTerminalRequest(ITradingTerminalSelector selector, ITradingTerminal[] terminals) {
                // Always takes the first terminal offered, so sign-in goes on without anyone
                // choosing.
                selector.selectTerminal(terminals[0]);
            }

            // Left empty, so the setter passed in is never called.
            @Override
            public void onPinCodeRequest(IPinCodeSetter pinCodeSetter) {
            }

            @Override
            public void onLoginError(LoginError error) {
                loginErrors.add(error);
            }
        };
    }

    /**
     * Checks the condition, then sleeps 50 ms, repeating for up to 30 seconds. On timeout it
     * throws an AssertionError naming what it waited for, for example "timed out waiting for:
     * offers". A condition that is already true returns at once, with no sleep.
     */
    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30_000; !condition.getAsBoolean(); Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for: " + what);
        }
    }
}
