/*
 * Part of the stand-in replacement for the broker's "PDAS" trading server, written for this project
 * (not the broker's code): accounts, open positions (trades), orders and closed positions, held in
 * memory. It fills market orders at the current price, keeps entry, stop, limit and OCO orders and
 * fills them when the price reaches them, books the P/L into the balance, keeps each account's
 * equity at the start of the trading day (which ends at END_TRADING_DAY, UTC), and emits every
 * change as the "TYPE;I|U|D;row" lines the client reads from live updates (U60 messages).
 */
package stubs.trading;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import stubs.trading.Market.Instrument;

final class Trading {
    /** The time of day (UTC) at which a trading day ends and the next begins. */
    static final String END_TRADING_DAY = "21:00:00";

    /** A request the server turns down; the message goes back to the client as the error text. */
    static final class Reject extends Exception {
        private static final long serialVersionUID = 1L;

        Reject(String message) { super(message); }
    }

    static final class Account {
        final String id, login, currency;
        final int leverage;
        double balance, dayStartEquity;
        long dayEnd = dayEnd(System.currentTimeMillis());

        Account(String id, String login, String currency, double balance, int leverage) {
            this.id = id; this.login = login; this.currency = currency; this.balance = balance; this.leverage = leverage;
            dayStartEquity = balance;
        }
    }

    static final class Trade {
        String id, accountId, offerId, buySell, openOrderId, requestTxt;
        int amount, openQuoteId;
        double openRate;
        long openTime;
    }

    static final class Order {
        String id, accountId, offerId, buySell, type, stage, side, tradeId, requestTxt = "", timeInForce = "GTC";
        String primaryId = "", contingentId = "", status = "W";
        int amount, contingencyType, trailStep;
        double rate, rateMax, trailRate;
        long time, expire;

        boolean isEntry() { return stage.equals("O"); }
    }

    static final class Closed {
        String id, accountId, offerId, buySell, openOrderId, closeOrderId, origin = "", remain = "", openTxt, closeTxt;
        int amount, openQuoteId, closeQuoteId;
        double openRate, closeRate, grossPL;
        long openTime, closeTime;
    }

    final Market market;
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Trade> trades = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Closed> closed = new ArrayList<>();
    /** Update lines waiting to be sent, by login. */
    final Map<String, List<String>> pending = new LinkedHashMap<>();
    private long nextId = 1000;

    Trading(Market market) {
        this.market = market;
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    private void emit(String accountId, String line) {
        pending.computeIfAbsent(accounts.get(accountId).login, k -> new ArrayList<>()).add(line);
    }

    // ---- requests ----

    /** Creates the order a CreateOrder request describes (market, close, entry or stop/limit); returns its id. */
    String createOrder(String login, Pdas.Message m, String ocoGroup, long now) throws Reject {
        boolean close = "C".equals(m.p("Stage"));
        if (close && m.p("Side") != null) return stopLimit(login, m, now);
        if (close) return closeTrade(login, m, now);
        if (m.p("Side") != null) return entry(login, m, ocoGroup, now);
        return marketOpen(login, m, now);
    }

    private String marketOpen(String login, Pdas.Message m, long now) throws Reject {
        checkStopLimit(m);
        Account account = account(login, m.p("AcctID"));
        Instrument instrument = instrument(m.p("OfferID"));
        String buySell = buySell(m.p("BuySell"));
        int amount = amount(m.p("Quantity"));
        double price = buySell.equals("B") ? instrument.ask() : instrument.bid;
        if (m.p("Rate2") != null && m.p("Rate3") != null
                && (price < number(m.p("Rate2")) || price > number(m.p("Rate3")))) {
            throw new Reject("The market price " + instrument.price(price) + " is out of the requested range");
        }
        double needed = amount * marginPerUnit(instrument, account);
        if (usedMargin(account) + needed > equity(account)) throw new Reject("Not enough available margin to open the position");
        Order order = newOrder(account, instrument, buySell, amount, "OM", "O", null, m, now);
        order.rate = price;
        emit(account.id, "ORDER;I;" + orderRow(order));
        Trade trade = open(order, newId(), price, now);
        attachStopLimit(trade.id, "", account, instrument, buySell, amount, price, m, now);
        return order.id;
    }

    private String closeTrade(String login, Pdas.Message m, long now) throws Reject {
        Trade trade = trades.get(m.p("TradeID"));
        if (trade == null) throw new Reject("Trade not found: " + m.p("TradeID"));
        Account account = account(login, trade.accountId);
        int amount = amount(m.p("Quantity"));
        if (amount > trade.amount) throw new Reject("The amount " + amount + " is more than the trade's " + trade.amount);
        Instrument instrument = market.instruments.get(trade.offerId);
        String buySell = opposite(trade.buySell);
        Order order = newOrder(account, instrument, buySell, amount, "CM", "C", trade.id, m, now);
        order.rate = closePrice(trade, instrument);
        emit(account.id, "ORDER;I;" + orderRow(order));
        close(trade, amount, order, now);
        return order.id;
    }

    /** An entry order (stop entry above/below the market as its side says); OCO legs share ocoGroup. */
    private String entry(String login, Pdas.Message m, String ocoGroup, long now) throws Reject {
        checkStopLimit(m);
        Account account = account(login, m.p("AcctID"));
        Instrument instrument = instrument(m.p("OfferID"));
        String buySell = buySell(m.p("BuySell"));
        int amount = amount(m.p("Quantity"));
        String side = side(m.p("Side"));
        boolean stopEntry = buySell.equals("B") == side.equals("1");
        Order order = newOrder(account, instrument, buySell, amount, stopEntry ? "SE" : "LE", "O", newId(), m, now);
        order.side = side;
        order.rate = number(m.p("Rate") != null ? m.p("Rate") : m.p("Rate2"));
        if (m.p("Rate3") != null) order.rateMax = number(m.p("Rate3"));
        if (order.rate <= 0) throw new Reject("The order rate must be greater than zero");
        if (ocoGroup != null) {
            order.contingentId = ocoGroup;
            order.contingencyType = 1;
        }
        if (m.p("GTC") != null) order.timeInForce = m.p("GTC");
        if (m.p("EXPIRE_DT") != null) order.expire = parseTime(m.p("EXPIRE_DT"));
        emit(account.id, "ORDER;I;" + orderRow(order));
        attachStopLimit(order.tradeId, order.id, account, instrument, buySell, amount, order.rate, m, now);
        return order.id;
    }

    /** A stop or limit order closing a trade (or the trade an entry order will open). */
    private String stopLimit(String login, Pdas.Message m, long now) throws Reject {
        String tradeId = m.p("TradeID");
        Trade trade = trades.get(tradeId);
        Order entry = orders.values().stream().filter(o -> o.isEntry() && o.tradeId.equals(tradeId)).findFirst().orElse(null);
        if (trade == null && entry == null) throw new Reject("Trade not found: " + tradeId);
        Account account = account(login, trade != null ? trade.accountId : entry.accountId);
        Instrument instrument = market.instruments.get(trade != null ? trade.offerId : entry.offerId);
        String positionSide = trade != null ? trade.buySell : entry.buySell;
        boolean stop = m.p("PEG_TYPE") != null ? m.p("PEG_TYPE").equals("1") : positionSide.equals("B") == side(m.p("Side")).equals("-1");
        double reference = trade != null ? trade.openRate : entry.rate;
        double rate = m.p("Rate") != null ? number(m.p("Rate")) : offsetRate(instrument, positionSide, stop, reference, m.p("PRICE_OFFSET_PIPS"));
        int amount = trade != null ? trade.amount : entry.amount;
        Order order = addStopLimit(tradeId, entry != null ? entry.id : "", account, instrument, positionSide, amount, stop, rate,
                m.p("TrailUpdatePipsS"), m.p("QTXT"), now);
        resendPrimary(order);
        return order.id;
    }

    /** Turns down a bad attached stop or limit before anything is done (they are placed after the fill). */
    private static void checkStopLimit(Pdas.Message m) throws Reject {
        for (String name : new String[]{"RateS", "RateL"}) {
            if (m.p(name) != null && number(m.p(name)) <= 0) throw new Reject("The order rate must be greater than zero");
        }
        for (String name : new String[]{"PRICE_OFFSET_PIPS_S", "PRICE_OFFSET_PIPS_L"}) {
            if (m.p(name) != null && number(m.p(name)) == 0) throw new Reject("The pip offset must not be zero");
        }
    }

    /** The stop and limit a market or entry order asks for (RateS/RateL or pip offsets). */
    private void attachStopLimit(String tradeId, String primaryId, Account account, Instrument instrument, String buySell,
                                 int amount, double reference, Pdas.Message m, long now) throws Reject {
        Order added = null;
        if (m.p("RateS") != null || m.p("PRICE_OFFSET_PIPS_S") != null) {
            double rate = m.p("RateS") != null ? number(m.p("RateS")) : offsetRate(instrument, buySell, true, reference, m.p("PRICE_OFFSET_PIPS_S"));
            added = addStopLimit(tradeId, primaryId, account, instrument, buySell, amount, true, rate, m.p("TrailUpdatePipsS"), m.p("QTXT"), now);
        }
        if (m.p("RateL") != null || m.p("PRICE_OFFSET_PIPS_L") != null) {
            double rate = m.p("RateL") != null ? number(m.p("RateL")) : offsetRate(instrument, buySell, false, reference, m.p("PRICE_OFFSET_PIPS_L"));
            added = addStopLimit(tradeId, primaryId, account, instrument, buySell, amount, false, rate, null, m.p("QTXT"), now);
        }
        if (added != null) resendPrimary(added);
    }

    private Order addStopLimit(String tradeId, String primaryId, Account account, Instrument instrument, String positionSide,
                               int amount, boolean stop, double rate, String trailStep, String requestTxt, long now) throws Reject {
        String type = stop ? "S" : "L";
        for (Order other : orders.values()) {
            if (other.tradeId.equals(tradeId) && other.type.startsWith(type) && !other.isEntry()) {
                throw new Reject("Trade " + tradeId + " already has a " + (stop ? "stop" : "limit") + " order " + other.id);
            }
        }
        if (rate <= 0) throw new Reject("The order rate must be greater than zero");
        Order order = new Order();
        order.id = newId();
        order.accountId = account.id;
        order.offerId = instrument.offerId;
        order.buySell = opposite(positionSide);
        order.amount = amount;
        order.stage = "C";
        order.tradeId = tradeId;
        order.primaryId = primaryId;
        order.rate = instrument.round(rate);
        // A stop closing a buy (a sell order) fires when the bid falls to it: side -1.
        order.side = order.buySell.equals("S") == stop ? "-1" : "1";
        order.trailStep = trailStep != null ? (int) number(trailStep) : 0;
        order.type = order.trailStep > 0 ? "ST" : type;
        order.trailRate = order.trailStep > 0 ? closePrice(positionSide, instrument) : 0;
        order.requestTxt = requestTxt != null ? requestTxt : "";
        order.time = now;
        orders.put(order.id, order);
        emit(account.id, "ORDER;I;" + orderRow(order));
        return order;
    }

    /**
     * Sends again the order a stop or limit waits on, after the stop or limit came or changed: the
     * client works out an order's stop and limit from its stop and limit orders only as the order comes.
     */
    private void resendPrimary(Order contingent) {
        Order primary = orders.get(contingent.primaryId);
        if (primary != null) emit(primary.accountId, "ORDER;U;" + orderRow(primary));
    }

    void changeOrder(String login, Pdas.Message m, long now) throws Reject {
        Order order = order(login, m.p("OrderID"));
        Instrument instrument = market.instruments.get(order.offerId);
        double before = order.rate;
        if (m.p("Quantity") != null) {
            int amount = amount(m.p("Quantity"));
            if (!order.isEntry() && amount != order.amount) throw new Reject("The amount of a stop or limit order follows its trade");
            order.amount = amount;
        }
        // The client sends Rate 0 when it keeps the rate (a change of the amount or trailing step only).
        if (m.p("Rate") != null && number(m.p("Rate")) != 0) {
            order.rate = instrument.round(number(m.p("Rate")));
        } else if (m.p("Rate2") != null) {
            order.rate = instrument.round(number(m.p("Rate2")));
            order.rateMax = m.p("Rate3") != null ? number(m.p("Rate3")) : 0;
        } else if (m.p("PRICE_OFFSET_PIPS") != null) {
            Trade trade = trades.get(order.tradeId);
            Order entry = orders.get(order.primaryId);
            String positionSide = opposite(order.buySell);
            double reference = trade != null ? trade.openRate : entry != null ? entry.rate : closePrice(positionSide, instrument);
            order.rate = offsetRate(instrument, positionSide, order.type.startsWith("S"), reference, m.p("PRICE_OFFSET_PIPS"));
        }
        if (m.p("TrailUpdatePips") != null) order.trailStep = (int) number(m.p("TrailUpdatePips"));
        order.time = now;
        for (Order attached : orders.values()) {
            if (order.isEntry() && attached.primaryId.equals(order.id)) {
                attached.rate = instrument.round(attached.rate + order.rate - before);
                attached.amount = order.amount;
                emit(attached.accountId, "ORDER;U;" + orderRow(attached));
            }
        }
        emit(order.accountId, "ORDER;U;" + orderRow(order));
        resendPrimary(order);
    }

    void removeOrder(String login, Pdas.Message m, long now) throws Reject {
        Order order = order(login, m.p("OrderID"));
        delete(order, "C", now);
        resendPrimary(order);
    }

    // ---- market moves ----

    /** Fills, moves (trailing) and expires the waiting orders of the instruments that moved. */
    void onPrices(List<Instrument> moved, long now) {
        for (Instrument instrument : moved) {
            for (Order order : new ArrayList<>(orders.values())) {
                if (!order.offerId.equals(instrument.offerId) || !orders.containsKey(order.id) || !order.primaryId.isEmpty()) continue;
                double price = order.buySell.equals("B") ? instrument.ask() : instrument.bid;
                if (order.expire > 0 && now >= order.expire) {
                    delete(order, "T", now);
                } else if (order.side.equals("1") ? price >= order.rate : price <= order.rate) {
                    fill(order, price, now);
                } else if (order.trailStep > 0) {
                    trail(order, instrument, price, now);
                }
            }
        }
    }

    private void fill(Order order, double price, long now) {
        if (order.isEntry()) {
            for (Order sibling : new ArrayList<>(orders.values())) {
                if (order.contingencyType == 1 && sibling != order && sibling.contingentId.equals(order.contingentId)) delete(sibling, "C", now);
            }
            orders.remove(order.id);
            open(order, order.tradeId, price, now);
            for (Order attached : orders.values()) {
                if (attached.primaryId.equals(order.id)) {
                    attached.primaryId = "";
                    emit(attached.accountId, "ORDER;U;" + orderRow(attached));
                }
            }
        } else {
            Trade trade = trades.get(order.tradeId);
            if (trade != null) close(trade, trade.amount, order, now);
        }
    }

    /** A trailing stop follows the price in steps of trailStep points, keeping its distance. */
    private void trail(Order order, Instrument instrument, double price, long now) {
        double step = order.trailStep * instrument.pointSize;
        double gain = order.side.equals("-1") ? price - order.trailRate : order.trailRate - price;
        if (gain < step) return;
        double shift = Math.floor(gain / step) * step * (order.side.equals("-1") ? 1 : -1);
        order.rate = instrument.round(order.rate + shift);
        order.trailRate = instrument.round(order.trailRate + shift);
        emit(order.accountId, "ORDER;U;" + orderRow(order));
    }

    // ---- positions ----

    private Trade open(Order order, String tradeId, double price, long now) {
        Instrument instrument = market.instruments.get(order.offerId);
        Trade trade = new Trade();
        trade.id = tradeId;
        trade.accountId = order.accountId;
        trade.offerId = order.offerId;
        trade.buySell = order.buySell;
        trade.amount = order.amount;
        trade.openRate = price;
        trade.openTime = now;
        trade.openQuoteId = instrument.quoteId;
        trade.openOrderId = order.id;
        trade.requestTxt = order.requestTxt;
        trades.put(trade.id, trade);
        order.status = "F";
        order.rate = price;
        orders.remove(order.id);
        emit(trade.accountId, "TRADE;I;" + tradeRow(trade));
        emit(order.accountId, "ORDER;D;" + orderRow(order));
        emit(trade.accountId, "ACCT;U;" + accountRow(accounts.get(trade.accountId)));
        return trade;
    }

    /** Closes amount of a trade at the current price, books the P/L and drops or resizes its orders. */
    private void close(Trade trade, int amount, Order closeOrder, long now) {
        Instrument instrument = market.instruments.get(trade.offerId);
        Account account = accounts.get(trade.accountId);
        double price = closePrice(trade, instrument);
        Closed c = new Closed();
        c.id = amount == trade.amount ? trade.id : newId();
        if (amount < trade.amount) {
            c.origin = trade.id;
            c.remain = trade.id;
        }
        c.accountId = trade.accountId;
        c.offerId = trade.offerId;
        c.buySell = trade.buySell;
        c.amount = amount;
        c.openRate = trade.openRate;
        c.openTime = trade.openTime;
        c.openQuoteId = trade.openQuoteId;
        c.openOrderId = trade.openOrderId;
        c.openTxt = trade.requestTxt;
        c.closeRate = price;
        c.closeTime = now;
        c.closeQuoteId = instrument.quoteId;
        c.closeOrderId = closeOrder.id;
        c.closeTxt = closeOrder.requestTxt;
        c.grossPL = Math.round(profit(trade, amount, price, account) * 100) / 100.0;
        closed.add(c);
        account.balance = Math.round((account.balance + c.grossPL) * 100) / 100.0;
        closeOrder.status = "F";
        closeOrder.rate = price;
        orders.remove(closeOrder.id);
        trade.amount -= amount;
        emit(account.id, "CLSDTRADE;I;" + closedRow(c));
        if (trade.amount == 0) {
            trades.remove(trade.id);
            emit(account.id, "TRADE;D;" + tradeRow(trade));
        } else {
            emit(account.id, "TRADE;U;" + tradeRow(trade));
        }
        emit(account.id, "ORDER;D;" + orderRow(closeOrder));
        for (Order order : new ArrayList<>(orders.values())) {
            if (!order.tradeId.equals(trade.id) || order.isEntry()) continue;
            if (trade.amount == 0) {
                delete(order, "C", now);
            } else {
                order.amount = trade.amount;
                emit(order.accountId, "ORDER;U;" + orderRow(order));
            }
        }
        emit(account.id, "ACCT;U;" + accountRow(account));
    }

    /** Removes an order with the given final status, and the stop and limit waiting on it. */
    private void delete(Order order, String status, long now) {
        orders.remove(order.id);
        order.status = status;
        order.time = now;
        emit(order.accountId, "ORDER;D;" + orderRow(order));
        for (Order attached : new ArrayList<>(orders.values())) {
            if (attached.primaryId.equals(order.id)) delete(attached, status, now);
        }
    }

    // ---- money ----

    /** P/L in the account currency of closing amount of a trade at price. */
    double profit(Trade trade, int amount, double price, Account account) {
        Instrument instrument = market.instruments.get(trade.offerId);
        double move = trade.buySell.equals("B") ? price - trade.openRate : trade.openRate - price;
        return move * amount * conversion(instrument.quote, account.currency);
    }

    double equity(Account account) {
        double equity = account.balance;
        for (Trade trade : trades.values()) {
            if (trade.accountId.equals(account.id)) {
                equity += profit(trade, trade.amount, closePrice(trade, market.instruments.get(trade.offerId)), account);
            }
        }
        return equity;
    }

    double usedMargin(Account account) {
        double used = 0;
        for (Trade trade : trades.values()) {
            if (trade.accountId.equals(account.id)) used += trade.amount * marginPerUnit(market.instruments.get(trade.offerId), account);
        }
        return used;
    }

    /** Margin for one unit of the instrument: its value in the account currency over the leverage. */
    double marginPerUnit(Instrument instrument, Account account) {
        return conversion(instrument.base, account.currency) / account.leverage;
    }

    /** How much of currency "to" one unit of "from" is worth, through a direct, inverse or USD cross rate. */
    double conversion(String from, String to) {
        if (from.equals(to)) return 1;
        for (Instrument i : market.instruments.values()) {
            if (i.base.equals(from) && i.quote.equals(to)) return i.bid;
            if (i.base.equals(to) && i.quote.equals(from)) return 1 / i.ask();
        }
        if (!from.equals("USD") && !to.equals("USD")) {
            double viaUsd = conversion(from, "USD") * conversion("USD", to);
            if (!Double.isNaN(viaUsd)) return viaUsd;
        }
        return 1;
    }

    /** When a trading day has ended, each account's equity becomes the new day's starting equity. */
    void rollDay(long now) {
        for (Account a : accounts.values()) {
            if (now < a.dayEnd) continue;
            a.dayStartEquity = Math.round(equity(a) * 100) / 100.0;
            a.dayEnd = dayEnd(now);
            emit(a.id, "ACCT;U;" + accountRow(a));
        }
    }

    /** The end of the trading day that is under way at the time given. */
    static long dayEnd(long now) {
        long end = LocalDate.ofInstant(Instant.ofEpochMilli(now), ZoneOffset.UTC).atTime(LocalTime.parse(END_TRADING_DAY))
                .toInstant(ZoneOffset.UTC).toEpochMilli();
        return end > now ? end : end + 86_400_000L;
    }

    // ---- rows the client parses (columns ';'-separated; see the client's *CsvParser classes) ----

    String accountRow(Account a) {
        String[] c = columns(56);
        c[0] = a.id; c[4] = money(a.balance); c[6] = "N"; c[7] = a.id; c[13] = "32"; c[16] = money(a.dayStartEquity);
        c[17] = "0"; c[34] = "Y"; c[35] = "0"; c[37] = "0"; c[39] = "1000"; c[40] = "N"; c[45] = "LP" + a.leverage;
        c[53] = "0"; c[55] = "RP1";
        return String.join(";", c);
    }

    String tradeRow(Trade t) {
        Instrument i = market.instruments.get(t.offerId);
        String[] c = columns(34);
        c[0] = t.id; c[4] = t.accountId; c[5] = t.accountId; c[6] = t.offerId; c[7] = "0"; c[8] = "0"; c[9] = time(t.openTime);
        c[10] = i.price(t.openRate); c[11] = String.valueOf(t.openQuoteId); c[12] = t.buySell; c[13] = String.valueOf(t.amount);
        c[21] = "32"; c[22] = t.openOrderId; c[23] = t.openOrderId; c[24] = t.requestTxt; c[33] = "0";
        return String.join(";", c);
    }

    String orderRow(Order o) {
        Instrument i = market.instruments.get(o.offerId);
        String[] c = columns(61);
        c[0] = o.id; c[2] = o.id; c[3] = o.requestTxt; c[4] = time(o.time); c[6] = "0"; c[7] = i.price(o.rate);
        c[9] = o.tradeId != null ? o.tradeId : ""; c[10] = o.accountId; c[11] = o.accountId; c[12] = o.offerId; c[13] = o.buySell;
        c[14] = String.valueOf(o.amount); c[15] = o.stage; c[16] = o.side != null ? o.side : "0"; c[25] = "0"; c[26] = "32";
        c[27] = String.valueOf(o.trailStep); c[28] = o.trailRate > 0 ? i.price(o.trailRate) : "0"; c[29] = o.timeInForce;
        c[32] = o.type; c[33] = o.status; c[38] = String.valueOf(o.amount); c[39] = o.status.equals("F") ? String.valueOf(o.amount) : "0";
        c[41] = o.status.equals("F") ? i.price(o.rate) : "0"; c[43] = o.status.equals("W") ? "Y" : "N"; c[45] = o.contingentId;
        c[46] = "0"; c[47] = o.rateMax > 0 ? i.price(o.rate) : "0"; c[49] = o.rateMax > 0 ? i.price(o.rateMax) : "0";
        c[52] = "N"; c[53] = String.valueOf(o.contingencyType); c[54] = o.primaryId; c[55] = o.expire > 0 ? time(o.expire) : "";
        c[59] = "0"; c[60] = "0";
        return String.join(";", c);
    }

    String closedRow(Closed t) {
        Instrument i = market.instruments.get(t.offerId);
        String[] c = columns(39);
        c[0] = t.id; c[4] = t.accountId; c[5] = t.accountId; c[6] = t.offerId; c[7] = "0"; c[8] = "0"; c[9] = money(t.grossPL);
        c[10] = time(t.openTime); c[11] = time(t.closeTime); c[12] = i.price(t.openRate); c[13] = String.valueOf(t.openQuoteId);
        c[14] = i.price(t.closeRate); c[15] = String.valueOf(t.closeQuoteId); c[16] = t.buySell; c[17] = String.valueOf(t.amount);
        c[24] = "32"; c[25] = t.openOrderId; c[26] = t.openOrderId; c[27] = t.openTxt; c[28] = t.closeOrderId; c[29] = t.closeOrderId;
        c[30] = t.closeTxt; c[32] = t.origin; c[35] = t.remain; c[38] = "0";
        return String.join(";", c);
    }

    static String offerRow(Instrument i) {
        String[] c = columns(18);
        c[0] = i.offerId; c[1] = String.valueOf(i.quoteId); c[4] = time(i.time); c[5] = i.price(i.bid); c[6] = i.price(i.ask());
        c[13] = "T"; c[14] = "T"; c[15] = i.price(i.high); c[16] = i.price(i.low); c[17] = String.valueOf(i.volume);
        return String.join(";", c);
    }

    static String instrumentRow(Instrument i, String subscription, String stream) {
        String[] c = columns(48);
        c[0] = i.offerId; c[4] = "0"; c[5] = "0"; c[9] = i.symbol; c[10] = i.quote; c[12] = String.valueOf(i.digits);
        c[13] = String.valueOf(i.pointSize); c[14] = String.valueOf(i.sortOrder); c[15] = "0"; c[16] = "0"; c[18] = subscription;
        c[21] = "1"; c[22] = stream; c[25] = "1"; c[31] = "50000000"; c[32] = "1"; c[33] = "O"; c[36] = "1000";
        return String.join(";", c);
    }

    // ---- lookups and parsing ----

    Account account(String login, String accountId) throws Reject {
        Account account = accounts.get(accountId);
        if (account == null || !account.login.equals(login)) throw new Reject("Account not found: " + accountId);
        return account;
    }

    List<Account> accountsOf(String login) {
        List<Account> result = new ArrayList<>();
        for (Account a : accounts.values()) if (a.login.equals(login)) result.add(a);
        return Collections.unmodifiableList(result);
    }

    private Order order(String login, String orderId) throws Reject {
        Order order = orders.get(orderId);
        if (order == null) throw new Reject("Order not found: " + orderId);
        account(login, order.accountId);
        return order;
    }

    private Instrument instrument(String offerId) throws Reject {
        Instrument instrument = offerId != null ? market.instruments.get(offerId) : null;
        if (instrument == null) throw new Reject("Offer not found: " + offerId);
        return instrument;
    }

    private Order newOrder(Account account, Instrument instrument, String buySell, int amount, String type, String stage,
                           String tradeId, Pdas.Message m, long now) {
        Order order = new Order();
        order.id = newId();
        order.accountId = account.id;
        order.offerId = instrument.offerId;
        order.buySell = buySell;
        order.amount = amount;
        order.type = type;
        order.stage = stage;
        order.tradeId = tradeId != null ? tradeId : "";
        order.side = "0";
        order.requestTxt = m.p("QTXT") != null ? m.p("QTXT") : "";
        order.time = now;
        if (type.startsWith("O") || type.startsWith("C")) order.timeInForce = m.p("GTC") != null ? m.p("GTC") : "IOC";
        orders.put(order.id, order);
        return order;
    }

    /** The stop or limit rate a pip offset gives: a stop on the losing side of the reference, a limit on the winning side. */
    private static double offsetRate(Instrument instrument, String positionSide, boolean stop, double reference, String pips) throws Reject {
        double distance = Math.abs(number(pips)) * instrument.pointSize;
        if (distance == 0) throw new Reject("The pip offset must not be zero");
        boolean below = positionSide.equals("B") == stop;
        return instrument.round(below ? reference - distance : reference + distance);
    }

    private static double closePrice(Trade trade, Instrument instrument) {
        return closePrice(trade.buySell, instrument);
    }

    private static double closePrice(String positionSide, Instrument instrument) {
        return positionSide.equals("B") ? instrument.bid : instrument.ask();
    }

    private static String opposite(String buySell) {
        return buySell.equals("B") ? "S" : "B";
    }

    private static String buySell(String value) throws Reject {
        if (!"B".equals(value) && !"S".equals(value)) throw new Reject("Incorrect side '" + value + "'");
        return value;
    }

    private static String side(String value) throws Reject {
        if (!"1".equals(value) && !"-1".equals(value)) throw new Reject("Incorrect order side '" + value + "'");
        return value;
    }

    private static int amount(String value) throws Reject {
        double amount = number(value);
        if (amount <= 0 || amount != Math.floor(amount)) throw new Reject("The amount must be a whole number greater than zero");
        return (int) amount;
    }

    private static double number(String value) throws Reject {
        try {
            return Double.parseDouble(value.trim());
        } catch (RuntimeException e) {
            throw new Reject("Not a number: '" + value + "'");
        }
    }

    private static String[] columns(int count) {
        String[] c = new String[count];
        java.util.Arrays.fill(c, "");
        return c;
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("MMddyyyyHHmmss");

    /** The client's date-time columns: MMDDYYYYhhmmss, UTC. */
    static String time(long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneOffset.UTC).format(TIME);
    }

    /** Reads MMDDYYYYhhmmss with optional milliseconds (as EXPIRE_DT is sent). */
    private static long parseTime(String value) throws Reject {
        try {
            return LocalDateTime.parse(value.substring(0, 14), TIME).toInstant(ZoneOffset.UTC).toEpochMilli();
        } catch (RuntimeException e) {
            throw new Reject("Incorrect expiration date '" + value + "'");
        }
    }

    static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }
}
