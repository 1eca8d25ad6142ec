/*
 * Checks AlertsRepository against a local HTTP server that stands in for the push service. Dynamic
 * proxies fake the settings provider, the instruments manager and the helper that links them.
 * Every request is recorded as method plus URI, and the assertions check the list that comes back
 * and the order and form of the four calls.
 */
package com.prilavan.domain.repository.implementation;

import static org.junit.Assert.assertEquals;

import com.pridaria.api.entity.instrument.InstrumentBuilder;
import com.pridaria.api.interfaces.systemsettings.ISystemSettingsProvider;
import com.pridaria.api.interfaces.tradingdata.instruments.IInstrumentsManager;
import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.model.local.PriceAlert;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Price alerts against the push service named by the push2 system property: the list keeps only
 * alerts of known instruments (with their symbol and digits), and switching or deleting one goes
 * to that alert's address with the session token.
 */
public class AlertsRepositoryTest {

    @Test
    public void listsKnownAlertsAndSwitchesAndDeletesOneAlert() throws Exception {
        // The handler runs on the server's thread. A copy-on-write list lets the test thread read
        // what it recorded.
        List<String> requests = new CopyOnWriteArrayList<>();
        // Port 0 picks a free port, and a backlog of 0 leaves the queue length to the system
        // default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/push2/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            // Every request under /push2/ gets this same two-alert body. Alert 8 refers to offer
            // 99, which the instruments proxy does not know, so it is the one expected to be
            // dropped.
            byte[] body = ("{\"list\":[{\"id\":\"7\",\"offerId\":1,\"price\":1.25,\"condition\":\"a\",\"buySell\":\"B\",\"status\":0},"
                    + "{\"id\":\"8\",\"offerId\":99,\"price\":2.0,\"condition\":\"b\",\"buySell\":\"S\",\"status\":1}]}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // A comma-separated value. The expected request paths show the repository building its
            // URLs from the address after the comma.
            String push2 = "55AF7054,http://127.0.0.1:" + server.getAddress().getPort() + "/push2/";
            InstrumentBuilder eurUsd = new InstrumentBuilder();
            eurUsd.setOfferId("1");
            eurUsd.setSymbol("EUR/USD");
            eurUsd.setDigits(5);
            ISystemSettingsProvider settings = proxy(ISystemSettingsProvider.class, "getPush2URL", push2);
            IInstrumentsManager instruments = (IInstrumentsManager) Proxy.newProxyInstance(
                    IInstrumentsManager.class.getClassLoader(), new Class<?>[]{IInstrumentsManager.class},
                    (p, method, args) -> "1".equals(args[0]) ? eurUsd : null);
            IForexConnectLiteHelper helper = (IForexConnectLiteHelper) Proxy.newProxyInstance(
                    IForexConnectLiteHelper.class.getClassLoader(), new Class<?>[]{IForexConnectLiteHelper.class},
                    (p, method, args) -> method.getName().equals("getSystemSettingsProvider") ? settings : instruments);
            AlertsRepository repository = new AlertsRepository(helper);

            List<PriceAlert> alerts = repository.getAlerts("S1", "A1");
            // Per the expected requests, false maps to the alert's "off" address and true to its
            // "reset" address.
            repository.toggleAlert("S1", "7", false);
            repository.toggleAlert("S1", "7", true);
            repository.deleteAlert("S1", "7");

            assertEquals(1, alerts.size());
            assertEquals("EUR/USD", alerts.get(0).getSymbol());
            assertEquals(5, alerts.get(0).getDigits());
            assertEquals(1.25, alerts.get(0).getPrice(), 0);
            // The list call carries both the session and the account. The switch and delete calls
            // carry only the token.
            assertEquals("GET /push2/alerts?token=S1&acct=A1", requests.get(0));
            assertEquals("POST /push2/alerts/7/off?token=S1", requests.get(1));
            assertEquals("POST /push2/alerts/7/reset?token=S1", requests.get(2));
            assertEquals("DELETE /push2/alerts/7?token=S1", requests.get(3));
        } finally {
            // A delay of 0 stops the server without waiting for open exchanges.
            server.stop(0);
        }
    }

    /**
     * Builds a proxy that answers value for the method with the given name and null for every
     * other method.
     */
    private static <T> T proxy(Class<T> type, String name, Object value) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (p, method, args) -> method.getName().equals(name) ? value : null));
    }
}
