/*
 * Part of the stand-in servers in stubs/ (not the app's code): what the web-services replacement
 * asks of the trading-server replacement when both run in one process (stubs.StubServers).
 */
package stubs.web;

import java.util.List;

public interface TradingBackend {

    /** A closed trade of one account, as the report lists it. */
    final class ClosedTrade {
        public final String accountId, symbol, buySell;
        public final double amount, openRate, closeRate, profitLoss;
        public final long openTime, closeTime;

        public ClosedTrade(String accountId, String symbol, String buySell, double amount, double openRate,
                           double closeRate, double profitLoss, long openTime, long closeTime) {
            this.accountId = accountId; this.symbol = symbol; this.buySell = buySell; this.amount = amount;
            this.openRate = openRate; this.closeRate = closeRate; this.profitLoss = profitLoss;
            this.openTime = openTime; this.closeTime = closeTime;
        }
    }

    /** Adds a user that can sign in at once, with one account in the currency and balance given. */
    void addUser(String login, String password, String currency, double balance);

    /** Instrument symbols the server offers, such as "EUR/USD". */
    List<String> instrumentSymbols();

    /** The login signed in under a trading session id, or null for an unknown session. */
    String loginOfSession(String sessionId);

    /** Whether the password is this login's. */
    boolean passwordMatches(String login, String password);

    /** The account ids of a login (empty for an unknown login). */
    List<String> accountsOf(String login);

    /** Closed trades of one account, oldest first. */
    List<ClosedTrade> closedTrades(String accountId);
}
