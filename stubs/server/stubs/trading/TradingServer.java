/*
 * Stand-in replacement for the broker's "PDAS" trading server, written for this project (not the
 * broker's code). It speaks the protocol as the client library com.pridaria.api writes and reads
 * it: the hosts list (Hosts.jsp), temporary and persistent trading and price sessions, keep-alive
 * and test requests, the rake-out long polls that carry replies and live updates, table queries,
 * price subscriptions and history, the SSO token, orders, and logout. Users, accounts,
 * instruments, the instruments users start unsubscribed from and the users held to the app's
 * subscription limit come from a settings file (stubs/data/trading.properties); all state is in
 * memory.
 *
 * Run alone: java -cp <classes> stubs.trading.TradingServer <port> <settings file>
 */
package stubs.trading;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import stubs.trading.Market.Instrument;
import stubs.trading.Trading.Reject;
import stubs.web.TradingBackend;

public class TradingServer implements TradingBackend {
    static final String SERVLET = "/servlet/pdas", STREAM = "S1", USER_KIND_TRADER = "20";
    private static final long SESSION_IDLE_MILLIS = 5 * 60_000L;

    /** A trading or price session, with the queue its rake-out polls empty. */
    private static final class Session {
        final String id, login, tokenKey;
        final boolean price;
        final LinkedBlockingQueue<String> queue = new LinkedBlockingQueue<>();
        final Set<String> subscribed = new LinkedHashSet<>();
        volatile long lastSeen = System.currentTimeMillis();
        String connection, tradingId;

        Session(String id, String login, boolean price, String tokenKey) {
            this.id = id; this.login = login; this.price = price; this.tokenKey = tokenKey;
        }
    }

    private final HttpServer http;
    private final ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor();
    private final SecureRandom random = new SecureRandom();
    private final Market market;
    private final Trading trading;
    private final Map<String, String> passwords = new LinkedHashMap<>();
    /** Per login, the subscription status ("T" or "D") of each offer. */
    private final Map<String, Map<String, String>> subscriptions = new HashMap<>();
    /** Per login ("" for any other), the offers it starts unsubscribed from ("D"); it starts subscribed to the rest. */
    private final Map<String, List<String>> startUnsubscribed = new HashMap<>();
    /** The logins sent UNLIMITED_CCY_SUBSCRIPTION N, whom the app holds to its limit of subscribed instruments. */
    private final List<String> limited;
    private final List<String> connections;
    private final String salt;
    /** Temporary session id to the session it becomes when polled. */
    private final Map<String, Session> temporary = new ConcurrentHashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    /** Plain SSO token to the trading session it was issued for. */
    private final Map<String, String> ssoTokens = new ConcurrentHashMap<>();
    private final int leverage;
    private volatile String webServicesUrl;

    private TradingServer(int port, Properties settings) throws IOException {
        long seed = Long.parseLong(settings.getProperty("seed", "1"));
        market = new Market(seed, Double.parseDouble(settings.getProperty("volatility", "0.0002")));
        trading = new Trading(market);
        leverage = Integer.parseInt(settings.getProperty("leverage", "50"));
        connections = List.of(settings.getProperty("connections", "Demo").split("\\s*,\\s*"));
        limited = List.of(settings.getProperty("limited", "").split("\\s*,\\s*"));
        byte[] saltBytes = new byte[12];
        random.nextBytes(saltBytes);
        salt = Base64.getEncoder().encodeToString(saltBytes);
        long now = System.currentTimeMillis();
        List<String> keys = new ArrayList<>(settings.stringPropertyNames());
        keys.sort(null);
        for (String key : keys) {
            String[] v = settings.getProperty(key).trim().split("\\s*,\\s*");
            if (key.startsWith("user.")) {
                passwords.put(key.substring(5), v[0]);
            } else if (key.startsWith("account.")) {
                trading.accounts.put(key.substring(8), new Trading.Account(key.substring(8), v[0], v[1], Double.parseDouble(v[2]), leverage));
            } else if (key.startsWith("instrument.")) {
                market.add(new Instrument(key.substring(11), v[0], Double.parseDouble(v[1]), Integer.parseInt(v[2]),
                        Double.parseDouble(v[3]), Double.parseDouble(v[4]), market.instruments.size() + 1), now);
            } else if (key.startsWith("unsubscribed")) {
                startUnsubscribed.put(key.substring(Math.min(key.length(), 13)), List.of(v));
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::handle);
        http.start();
        long step = Long.parseLong(settings.getProperty("tick.millis", "1000"));
        ticker.scheduleAtFixedRate(() -> tick(step), step, step, TimeUnit.MILLISECONDS);
    }

    /** Starts the server on the port (0: any free port) with the users, accounts and instruments of the settings file. */
    public static TradingServer start(int port, Path settingsFile) {
        try (InputStream in = Files.newInputStream(settingsFile)) {
            Properties settings = new Properties();
            settings.load(in);
            return new TradingServer(port, settings);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start the trading server: " + e.getMessage(), e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The connection URL the app's settings point at. */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    /** The web-services replacement's base URL, from which the URL-valued system properties are built. */
    public void setWebServicesUrl(String baseUrl) {
        webServicesUrl = baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
    }

    public void stop() {
        ticker.shutdownNow();
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    public static void main(String[] args) {
        if (args.length != 2) {
            System.err.println("usage: TradingServer <port> <settings file>");
            System.exit(2);
        }
        TradingServer server = start(Integer.parseInt(args[0]), Path.of(args[1]));
        System.out.println("Trading server at " + server.url() + " (point the app's connection URL here)");
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String body;
            if (path.endsWith("/Hosts.jsp")) {
                body = hosts(query(exchange.getRequestURI().getRawQuery()), exchange.getRequestHeaders().getFirst("Host"));
            } else if (path.equals(SERVLET) && exchange.getRequestHeaders().getFirst("PDAS_HEADER_DEFLATE") != null) {
                body = Pdas.envelope(pdas(Pdas.decode(exchange.getRequestHeaders().getFirst("PDAS_HEADER_DEFLATE"))));
            } else {
                reply(exchange, 404, "not found");
                return;
            }
            reply(exchange, 200, body);
        } catch (Exception e) {
            reply(exchange, 400, "bad request: " + e);
        }
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> result = new HashMap<>();
        if (raw == null) return result;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) result.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return result;
    }

    /**
     * The hosts list (version 6 form): one trading terminal, a group with one price terminal on
     * stream S1, and the "global" entry when the asked connection (PN) is one the server offers.
     * The terminal URLs are "pdas:" plus the address the client reached the server at.
     */
    private String hosts(Map<String, String> query, String host) {
        String connection = query.getOrDefault("PN", "");
        String address = "pdas:http://" + (host != null ? host : "127.0.0.1:" + port());
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><hosts version=\"6.0\">");
        xml.append("<terminal type=\"trading\" name=\"Trading\" status=\"active\" id=\"TS1\" subid=\"").append(Pdas.escape(connection))
                .append("\" description=\"Trading server stand-in\" S=\"").append(salt).append("\" price_terminal=\"Prices\">")
                .append(urls(address)).append("</terminal>");
        xml.append("<group name=\"Prices\"><terminal type=\"price\" name=\"Quotes\" status=\"active\" id=\"PS1\" subid=\"\" stream=\"")
                .append(STREAM).append("\">").append(urls(address)).append("</terminal></group>");
        if (connections.contains(connection)) {
            xml.append("<global type=\"global\" name=\"").append(Pdas.escape(connection)).append("\" status=\"active\"/>");
        }
        return xml.append("</hosts>").toString();
    }

    private static String urls(String address) {
        return "<urls><url name=\"main\" urlString=\"" + Pdas.escape(address) + "\" protocol=\"http\" secure=\"false\" params=\"http-servlet-path="
                + SERVLET + ";client-connection-factory=local\"/></urls>";
    }

    // ---- PDAS requests: the direct reply; most answers go to the session's rake-out queue ----

    private List<String> pdas(Pdas.Message m) throws InterruptedException {
        String sid = m.f("SID");
        Session session = sid != null ? sessions.get(sid) : null;
        if (session != null) session.lastSeen = System.currentTimeMillis();
        switch (m.type) {
            case "BE":
                return List.of(userRequest(m, session));
            case "U54":
            case "U54.Batch.Req":
                if (session == null) return List.of(expired(m));
                if ("0".equals(m.f("9028"))) return rakeOut(session, m.f("WaitTime"));
                if ("37".equals(m.f("9028"))) return List.of(status(m, "0", "OK"));
                synchronized (this) {
                    command(session, m);
                    flushUpdates();
                }
                return List.of();
            case "1":
                if (session == null) return List.of(expired(m));
                synchronized (this) {
                    session.queue.add(new Pdas.Reply("0").f("35", "0").f("112", m.f("112"))
                            .f("146", session.subscribed.size()).f("58", Integer.toHexString(session.subscribed.hashCode())).toString());
                }
                return List.of();
            case "V":
                if (session == null || !session.price) return List.of(expired(m));
                synchronized (this) {
                    if ("0".equals(m.f("263"))) history(session, m);
                    else subscribe(session, m);
                }
                return List.of();
            default:
                return List.of();
        }
    }

    /** BE requests: 924 = 1 temporary session, 0 session status, 2 logout, 9 SSO token. */
    private synchronized String userRequest(Pdas.Message m, Session session) {
        String kind = m.f("924") != null ? m.f("924") : "";
        switch (kind) {
            case "1": {
                String login = m.f("553");
                Session linked = m.p("SID") != null ? sessions.get(m.p("SID")) : null;
                boolean price = m.f("556") != null && !m.f("556").isEmpty();
                if (price) {
                    String tradingId = ssoTokens.get(m.f("556"));
                    if (tradingId == null || linked == null || !tradingId.equals(linked.id)) {
                        return status(m, "2", "Login failed. Incorrect SSO token");
                    }
                    login = linked.login;
                } else if (!passwords.containsKey(login) || !passwordHash(passwords.get(login)).equals(m.f("554"))) {
                    return status(m, "2", "Login failed. Incorrect user name or password");
                }
                String temp = newId(20);
                Session next = new Session(newId(24), login, price, price ? "" : newId(16));
                next.connection = linked != null ? linked.connection : m.f("625");
                next.tradingId = price ? linked.id : null;
                temporary.put(temp, next);
                return status(m, "1", "OK\n" + temp + ";");
            }
            case "0": {
                Session next = temporary.remove(m.f("SID") != null ? m.f("SID") : "");
                if (next == null) return status(m, "2", "Temporary session not found");
                sessions.put(next.id, next);
                String line = "OK\n" + next.id + ";" + USER_KIND_TRADER + ";" + next.login;
                if (next.price) return new Pdas.Reply("BF").f("35", "BF").f("923", m.f("923")).f("924", "0").f("926", "1").f("927", line).toString();
                return new Pdas.Reply("BF").f("35", "BF").f("923", m.f("923")).f("924", "0").f("926", "1").f("927", line)
                        .params("TokenKey", next.tokenKey, "EXTRA.3", systemProperties(next), "EXTRA.5", rows(accountRows(next.login)),
                                "EXTRA.166", rows(descriptorRows(next.login))).toString();
            }
            case "2":
                if (session != null) {
                    sessions.remove(session.id);
                    sessions.values().removeIf(s -> session.id.equals(s.tradingId));
                }
                return status(m, "1", "OK");
            case "9": {
                if (session == null || session.price) return expired(m);
                String token = newId(32);
                ssoTokens.put(token, session.id);
                return new Pdas.Reply("BF").f("35", "BF").f("923", m.f("923")).f("924", "9").f("926", "1")
                        .f("927", encrypt(token, session.tokenKey)).toString();
            }
            default:
                return status(m, "2", "Unknown user request type " + kind);
        }
    }

    private static String status(Pdas.Message m, String status, String text) {
        return new Pdas.Reply("BF").f("35", "BF").f("923", m.f("923") != null ? m.f("923") : m.f("112"))
                .f("924", m.f("924")).f("926", status).f("927", text).toString();
    }

    private static String expired(Pdas.Message m) {
        return new Pdas.Reply("BF").f("35", "BF").f("112", m.f("112")).f("926", "3").f("927", "session expired").toString();
    }

    /** Holds the poll up to its wait time (at most 2 s) until something is queued, then sends all of it. */
    private List<String> rakeOut(Session session, String waitTime) throws InterruptedException {
        long wait = Math.min(2000, waitTime != null ? Long.parseLong(waitTime.trim()) : 1000);
        List<String> messages = new ArrayList<>();
        String first = session.queue.poll(wait, TimeUnit.MILLISECONDS);
        if (first != null) {
            messages.add(first);
            session.queue.drainTo(messages);
        }
        return messages;
    }

    // ---- U54 commands (tag 9028) ----

    private void command(Session session, Pdas.Message m) {
        String command = m.f("9028") != null ? m.f("9028") : "";
        String login = session.login;
        long now = System.currentTimeMillis();
        if (m.type.equals("U54.Batch.Req")) {
            String oco = "1".equals(m.f("1385")) ? trading.newId() : null;
            for (Pdas.Message item : m.batch()) {
                if (command.equals("34")) createOrder(session, item, oco, now);
                else data(session, command, item);
            }
            return;
        }
        switch (command) {
            case "34": createOrder(session, m, null, now); break;
            case "20": case "19": {
                try {
                    if (command.equals("20")) trading.changeOrder(login, m, now);
                    else trading.removeOrder(login, m, now);
                    session.queue.add(new Pdas.Reply("U55").f("35", "U55").f("9028", command)
                            .params("DAS", "0", "OrderID", m.p("OrderID"), "QTXT", m.p("QTXT"), "QID", m.p("QID")).toString());
                } catch (Reject e) {
                    session.queue.add(reject(command, e, m));
                }
                break;
            }
            default: data(session, command, m);
        }
    }

    private void createOrder(Session session, Pdas.Message m, String oco, long now) {
        try {
            String orderId = trading.createOrder(session.login, m, oco, now);
            session.queue.add(new Pdas.Reply("U55").f("35", "U55").f("9028", "34")
                    .params("DAS", orderId, "QTXT", m.p("QTXT"), "OfferID", m.p("OfferID"), "QID", m.p("QID")).toString());
        } catch (Reject e) {
            session.queue.add(reject("34", e, m));
        }
    }

    private static String reject(String command, Reject e, Pdas.Message m) {
        return new Pdas.Reply("U52").f("35", "U52").f("9028", command).f("9029", e.getMessage()).f("58", e.getMessage())
                .params("QTXT", m.p("QTXT"), "OfferID", m.p("OfferID"), "OrderID", m.p("OrderID"), "QID", m.p("QID")).toString();
    }

    /** Table queries: the rows go back as DAS in a U55 with the same 9028, echoing QID, AcctID and OfferIDs. */
    private void data(Session session, String command, Pdas.Message m) {
        String login = session.login;
        String account = m.p("AcctID");
        List<String> rows = new ArrayList<>();
        switch (command) {
            case "3": rows.add(systemProperties(session)); break;
            case "5": rows.addAll(accountRows(login)); break;
            case "166": rows.addAll(descriptorRows(login)); break;
            case "167":
                for (Instrument i : offers(m.p("OfferIDs"))) rows.add(Trading.instrumentRow(i, subscription(login, i.offerId), STREAM));
                break;
            case "9":
                for (Instrument i : offers(m.p("OfferIDs"))) rows.add(Trading.offerRow(i));
                break;
            case "44":
                for (Trading.Trade t : trading.trades.values()) if (owned(login, t.accountId) && t.accountId.equals(account)) rows.add(trading.tradeRow(t));
                break;
            case "46":
                for (Trading.Order o : trading.orders.values()) if (owned(login, o.accountId) && o.accountId.equals(account)) rows.add(trading.orderRow(o));
                break;
            case "67":
                for (Trading.Closed c : trading.closed) if (owned(login, c.accountId)) rows.add(trading.closedRow(c));
                break;
            case "143":
                if (owned(login, account)) {
                    Trading.Account a = trading.accounts.get(account);
                    for (Instrument i : offers(m.p("OfferIDs"))) {
                        String margin = String.format(java.util.Locale.ROOT, "%.6f", trading.marginPerUnit(i, a));
                        rows.add(String.join(";", "LP" + a.leverage, i.offerId, margin, margin, margin, "1", "N", "0"));
                    }
                }
                break;
            case "168":
                for (Instrument i : offers(m.p("OfferIDs"))) rows.add(String.join(";", "RP1", i.offerId, "0", "0", "1"));
                break;
            case "169":
                break; // no commissions are charged
            case "161":
                instrumentSubscribing(session, m);
                return;
            default:
                session.queue.add(reject(command, new Reject("Unknown command " + command), m));
                return;
        }
        session.queue.add(new Pdas.Reply("U55").f("35", "U55").f("9028", command)
                .params("DAS", rows(rows), "QID", m.p("QID"), "AcctID", account, "OfferIDs", m.p("OfferIDs")).toString());
    }

    /** SUBSCR_LST "offerId,T;offerId,D;" marks offers subscribed or not for the login; the reply lists the result per offer. */
    private void instrumentSubscribing(Session session, Pdas.Message m) {
        String list = m.p("SUBSCR_LST") != null ? m.p("SUBSCR_LST") : "";
        StringBuilder das = new StringBuilder();
        for (String item : list.split(";")) {
            String[] parts = item.split(",");
            if (parts.length < 2 || parts[0].isBlank()) continue;
            String offerId = parts[0].trim();
            if (das.length() > 0) das.append(';');
            if (market.instruments.containsKey(offerId)) {
                subscriptions.computeIfAbsent(session.login, k -> new HashMap<>()).put(offerId, parts[1].trim());
                das.append(offerId).append(',').append(parts[1].trim());
            } else {
                das.append(offerId).append(",D,Offer not found");
            }
        }
        session.queue.add(new Pdas.Reply("U55").f("35", "U55").f("9028", "161")
                .params("DAS", das.toString(), "SUBSCR_LST", list, "QID", m.p("QID")).toString());
    }

    // ---- price sessions ----

    /** V with 263 = 1 subscribes, 2 unsubscribes the listed symbols; each gets a W acknowledgement. */
    private void subscribe(Session session, Pdas.Message m) {
        boolean add = !"2".equals(m.f("263"));
        for (Map<String, String> group : m.list("146")) {
            Instrument instrument = group.get("9000") != null ? market.instruments.get(group.get("9000")) : null;
            if (instrument == null) {
                session.queue.add(new Pdas.Reply("Y").f("35", "Y").f("55", group.get("55")).f("262", m.f("262"))
                        .f("9000", group.get("9000")).f("58", "Unknown symbol " + group.get("55")).toString());
                continue;
            }
            if (add) session.subscribed.add(instrument.offerId);
            else session.subscribed.remove(instrument.offerId);
            session.queue.add(new Pdas.Reply("W").f("35", "W").f("55", instrument.symbol).f("262", m.f("262"))
                    .f("9000", instrument.offerId).toString());
            if (add) session.queue.add(update("OFFER;U;" + Trading.offerRow(instrument)));
        }
    }

    /** V with 263 = 0: bars of one symbol and timeframe, as U55 with 372 = V and 9028 = the request id. */
    private void history(Session session, Pdas.Message m) {
        List<Map<String, String>> symbols = m.list("146");
        String symbol = symbols.isEmpty() ? null : symbols.get(0).get("55");
        Instrument instrument = market.instruments.values().stream().filter(i -> i.symbol.equals(symbol)).findFirst().orElse(null);
        String[] units = {"t", "m", "m", "m", "m", "h", "d", "w", "M", "y"};
        int[] sizes = {1, 1, 5, 15, 30, 1, 1, 1, 1, 1};
        String unit, timeframe = m.f("9075");
        int size;
        try {
            if (timeframe != null && timeframe.length() > 1) {
                unit = timeframe.substring(0, 1);
                size = Integer.parseInt(timeframe.substring(1));
            } else {
                int index = Integer.parseInt(m.f("9011"));
                unit = units[index];
                size = sizes[index];
            }
            long now = System.currentTimeMillis();
            long from = dateTime(m.f("9012"), m.f("9013"), Long.MIN_VALUE / 2);
            long to = Math.min(dateTime(m.f("9014"), m.f("9015"), now), now);
            if (to <= 0) to = now;
            int count = m.f("9021") != null ? Integer.parseInt(m.f("9021").trim()) : 0;
            List<String> rows = instrument == null ? List.of() : market.history(instrument, unit, size, from, to, count);
            if (rows.isEmpty()) {
                session.queue.add(new Pdas.Reply("Y").f("35", "Y").f("262", m.f("262"))
                        .f("58", instrument == null ? "Unknown symbol " + symbol : "No data found").toString());
                return;
            }
            session.queue.add(new Pdas.Reply("U55").f("35", "U55").f("372", "V").f("9028", m.f("262"))
                    .params("55", symbol, "DAS", String.join("\n", rows), "9072", STREAM, "9011", m.f("9011"), "9075", timeframe).toString());
        } catch (RuntimeException e) {
            session.queue.add(new Pdas.Reply("Y").f("35", "Y").f("262", m.f("262")).f("58", "Incorrect history request: " + e.getMessage()).toString());
        }
    }

    /** YYYYMMDD and hh:mm:ss (UTC) as milliseconds; a year before 1971 means "not given". */
    private static long dateTime(String date, String time, long fallback) {
        if (date == null || date.length() < 8 || Integer.parseInt(date.substring(0, 4)) < 1971) return fallback;
        LocalDate day = LocalDate.of(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(4, 6)), Integer.parseInt(date.substring(6, 8)));
        LocalTime at = time != null && time.length() >= 8 ? LocalTime.parse(time.substring(0, 8)) : LocalTime.MIDNIGHT;
        return day.atTime(at).toInstant(ZoneOffset.UTC).toEpochMilli();
    }

    // ---- live updates ----

    private synchronized void tick(long step) {
        try {
            long now = System.currentTimeMillis();
            send(market.tick(now, step), now);
            sessions.values().removeIf(s -> now - s.lastSeen > SESSION_IDLE_MILLIS);
        } catch (RuntimeException e) {
            System.err.println("TradingServer tick: " + e);
        }
    }

    /** For tests: moves an instrument's bid by some points at once, as a tick does. */
    public synchronized void move(String symbol, double points) {
        Instrument i = market.instruments.values().stream().filter(x -> x.symbol.equals(symbol)).findFirst().orElseThrow();
        long now = System.currentTimeMillis();
        market.move(i, i.round(i.bid + points * i.pointSize), now);
        send(List.of(i), now);
    }

    /** Sends moved offers to the price sessions that subscribed them; fills, moves and expires the orders waiting on them. */
    private void send(List<Instrument> moved, long now) {
        for (Session session : sessions.values()) {
            if (!session.price) continue;
            StringBuilder lines = new StringBuilder();
            for (Instrument i : moved) {
                if (session.subscribed.contains(i.offerId)) lines.append(lines.length() > 0 ? "\n" : "").append("OFFER;U;").append(Trading.offerRow(i));
            }
            if (lines.length() > 0) session.queue.add(update(lines.toString()));
        }
        trading.onPrices(moved, now);
        trading.rollDay(now);
        flushUpdates();
    }

    /** Sends the pending order, trade, closed-trade and account lines to every trading session of their login. */
    private void flushUpdates() {
        for (Map.Entry<String, List<String>> e : trading.pending.entrySet()) {
            String message = update(String.join("\n", e.getValue()));
            for (Session session : sessions.values()) {
                if (!session.price && session.login.equals(e.getKey())) session.queue.add(message);
            }
        }
        trading.pending.clear();
    }

    private static String update(String lines) {
        return new Pdas.Reply("U60").f("35", "U60").f("9028", "0").f("58", lines).toString();
    }

    // ---- session data ----

    private String systemProperties(Session session) {
        List<Trading.Account> accounts = trading.accountsOf(session.login);
        String currency = accounts.isEmpty() ? "USD" : accounts.get(0).currency;
        List<String> lines = new ArrayList<>(List.of("BASE_CRNCY;" + currency, "BASE_CRNCY_PRECISION;2", "BASE_UNIT_SIZE;1000",
                "FORCE_PASSWORD_CHANGE;N", "END_TRADING_DAY;" + Trading.END_TRADING_DAY, "MARKET_OPEN;Y", "ARP_DISABLED;N", "COMMISSIONED_UI_ENABLED;N",
                "TRAILING_DYNAMIC;Y", "FXMA_IB;", "CONNECTION_NAME;" + (session.connection != null ? session.connection : ""),
                "SYSTEM_TYPE;DEMO", "MAX_RATE_DIFF;300", "UNLIMITED_CCY_SUBSCRIPTION;" + (limited.contains(session.login) ? "N" : "Y"),
                "BASE_TIME_ZONE;UTC"));
        String web = webServicesUrl;
        if (web != null) {
            lines.add("SYMINFO_SERVICE_URL;" + web + "/CAS/https/data");
            lines.add("REPORTS_URL;" + web + "/reports/");
            lines.add("PUSH_BIND_URL;{D74616A9-1241-45FC-998D-7032D9EDA498},Push binding," + web + "/pushbind/");
            lines.add("PUSH_URL;{55AF7054-D867-4713-98EC-21DAE9912255},Push," + web + "/push2/");
            lines.add("ACCOUNT_URL;{F91D5C83-967E-4580-B45E-D969EE69CB71},My account," + web + "/account/?src=app&coreg=app&token=%TOKEN%&db=%DB%");
        }
        return String.join("\n", lines);
    }

    private List<String> accountRows(String login) {
        List<String> rows = new ArrayList<>();
        for (Trading.Account a : trading.accountsOf(login)) rows.add(trading.accountRow(a));
        return rows;
    }

    private List<String> descriptorRows(String login) {
        List<String> rows = new ArrayList<>();
        for (Instrument i : market.instruments.values()) {
            rows.add(String.join(";", i.offerId, i.symbol, String.valueOf(i.sortOrder), "", STREAM, subscription(login, i.offerId)));
        }
        return rows;
    }

    private String subscription(String login, String offerId) {
        List<String> off = startUnsubscribed.getOrDefault(login, startUnsubscribed.getOrDefault("", List.of()));
        return subscriptions.getOrDefault(login, Map.of()).getOrDefault(offerId, off.contains(offerId) ? "D" : "T");
    }

    private List<Instrument> offers(String offerIds) {
        if (offerIds == null || offerIds.isBlank()) return new ArrayList<>(market.instruments.values());
        List<Instrument> result = new ArrayList<>();
        for (String id : offerIds.split(",")) if (market.instruments.containsKey(id.trim())) result.add(market.instruments.get(id.trim()));
        return result;
    }

    private boolean owned(String login, String accountId) {
        Trading.Account a = accountId != null ? trading.accounts.get(accountId) : null;
        return a != null && a.login.equals(login);
    }

    /** Rows joined by newlines; "0" stands for "no rows" (the client skips it). */
    private static String rows(List<String> rows) {
        return rows.isEmpty() ? "0" : String.join("\n", rows);
    }

    // ---- credentials ----

    /** base64(SHA-1(password bytes + salt bytes)), the hash the client sends when the terminal has a salt. */
    private String passwordHash(String password) {
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            sha1.update(password.getBytes(StandardCharsets.US_ASCII));
            sha1.update(Base64.getDecoder().decode(salt));
            return Base64.getEncoder().encodeToString(sha1.digest());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The SSO token as the client decodes it: AES-128-CBC, zero IV, PKCS padding, key = the session's TokenKey. */
    private static String encrypt(String token, String tokenKey) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(tokenKey.getBytes(StandardCharsets.US_ASCII), "AES"), new IvParameterSpec(new byte[16]));
            return Base64.getEncoder().encodeToString(cipher.doFinal(token.getBytes(StandardCharsets.US_ASCII)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String newId(int length) {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz23456789";
        StringBuilder id = new StringBuilder(length);
        for (int i = 0; i < length; i++) id.append(letters.charAt(random.nextInt(letters.length())));
        return id.toString();
    }

    // ---- TradingBackend (for the web-services replacement in the same process) ----

    @Override
    public synchronized void addUser(String login, String password, String currency, double balance) {
        passwords.put(login, password);
        String id = trading.newId();
        trading.accounts.put(id, new Trading.Account(id, login, currency, balance, leverage));
    }

    /** For tests: the symbols a login has subscribed ("T"), in offer order. */
    public synchronized List<String> subscribedSymbols(String login) {
        List<String> symbols = new ArrayList<>();
        for (Instrument i : market.instruments.values()) if (subscription(login, i.offerId).equals("T")) symbols.add(i.symbol);
        return symbols;
    }

    /** For tests: an instrument's current bid. */
    public synchronized double bid(String symbol) {
        return market.instruments.values().stream().filter(i -> i.symbol.equals(symbol)).findFirst().orElseThrow().bid;
    }

    /** For tests: an account's open trades as "id side symbol amount openRate" lines. */
    public synchronized List<String> trades(String accountId) {
        List<String> lines = new ArrayList<>();
        for (Trading.Trade t : trading.trades.values()) {
            Instrument i = market.instruments.get(t.offerId);
            if (t.accountId.equals(accountId)) lines.add(String.join(" ", t.id, t.buySell, i.symbol, String.valueOf(t.amount), i.price(t.openRate)));
        }
        return lines;
    }

    /** For tests: an account's waiting orders as "id type side symbol amount rate tradeId timeInForce trailStep ocoGroup" lines. */
    public synchronized List<String> orders(String accountId) {
        List<String> lines = new ArrayList<>();
        for (Trading.Order o : trading.orders.values()) {
            Instrument i = market.instruments.get(o.offerId);
            if (o.accountId.equals(accountId)) lines.add(String.join(" ", o.id, o.type, o.buySell, i.symbol, String.valueOf(o.amount),
                    i.price(o.rate), o.tradeId, o.timeInForce, String.valueOf(o.trailStep), o.contingentId));
        }
        return lines;
    }

    @Override
    public synchronized List<String> instrumentSymbols() {
        List<String> symbols = new ArrayList<>();
        for (Instrument i : market.instruments.values()) symbols.add(i.symbol);
        return symbols;
    }

    /** The number of open trading and price sessions. */
    public int openSessions() {
        return sessions.size();
    }

    /** The login of a trading session; an SSO token issued for the session works as well. */
    @Override
    public String loginOfSession(String sessionId) {
        if (sessionId == null) return null;
        Session session = sessions.get(ssoTokens.getOrDefault(sessionId, sessionId));
        return session != null && !session.price ? session.login : null;
    }

    @Override
    public synchronized boolean passwordMatches(String login, String password) {
        return password != null && password.equals(passwords.get(login));
    }

    @Override
    public synchronized List<String> accountsOf(String login) {
        List<String> ids = new ArrayList<>();
        for (Trading.Account a : trading.accountsOf(login)) ids.add(a.id);
        return ids;
    }

    @Override
    public synchronized List<ClosedTrade> closedTrades(String accountId) {
        List<ClosedTrade> result = new ArrayList<>();
        for (Trading.Closed c : trading.closed) {
            if (c.accountId.equals(accountId)) {
                result.add(new ClosedTrade(c.accountId, market.instruments.get(c.offerId).symbol, c.buySell, c.amount, c.openRate,
                        c.closeRate, c.grossPL, c.openTime, c.closeTime));
            }
        }
        return result;
    }
}
