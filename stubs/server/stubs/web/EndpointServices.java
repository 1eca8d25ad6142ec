/*
 * Part of the stand-in web services in stubs/ (written for this project, not the app's code):
 * the endpoints service, per connection name. It hands out an XSRF cookie, turns a live trading
 * session into access and refresh tokens, refreshes them, and hands out widget URLs (technical
 * analysis, research) that its /widgets/ pages then accept. The widget pages are plain stand-ins
 * for the outside research pages.
 */
package stubs.web;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

final class EndpointServices {

    private static final long ACCESS_LIFETIME_MS = 30 * 60 * 1000L;

    /** A token handed out: whose, for which connection, until when (0 for no end). */
    private static final class Grant {
        final String login, connection;
        final long expires;

        Grant(String login, String connection, long expires) {
            this.login = login;
            this.connection = connection;
            this.expires = expires;
        }

        boolean valid(String connection) {
            return this.connection.equals(connection) && (expires == 0 || System.currentTimeMillis() < expires);
        }
    }

    private final TradingBackend trading;
    private final String baseUrl;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Grant> xsrfTokens = new HashMap<>();
    private final Map<String, Grant> accessTokens = new HashMap<>();
    private final Map<String, Grant> refreshTokens = new HashMap<>();
    /** widget code -> the request it was handed out for. */
    private final Map<String, Map<String, Object>> widgetCodes = new HashMap<>();

    EndpointServices(TradingBackend trading, String baseUrl) {
        this.trading = trading;
        this.baseUrl = baseUrl;
    }

    /** /endpoints/CONNECTION/token|authenticate|refresh|tc/url|tipranks/url. */
    synchronized void handle(Request request) throws IOException {
        int slash = request.path.indexOf('/');
        if (slash < 0) {
            throw new Request.Failure(404, "no such call: " + request.path);
        }
        String connection = request.path.substring(0, slash);
        String call = request.path.substring(slash + 1);
        switch (call) {
            case "token": {
                request.requireMethod("GET");
                String user = request.required("user");
                String xsrf = newToken();
                xsrfTokens.put(xsrf, new Grant(user, connection, 0));
                request.exchange.getResponseHeaders().add("Set-Cookie", "XSRF-TOKEN=" + xsrf + "; Path=/");
                request.send(204, "text/plain", new byte[0]);
                break;
            }
            case "authenticate":
                request.requireMethod("POST");
                authenticate(request, connection);
                break;
            case "refresh": {
                request.requireMethod("POST");
                String refresh = bearer(request);
                Grant grant = refreshTokens.remove(refresh);
                if (grant == null || !grant.valid(connection)) {
                    throw new Request.Failure(401, "unknown refresh token");
                }
                request.json(200, tokens(grant.login, connection));
                break;
            }
            case "tc/url":
            case "tipranks/url":
                request.requireMethod("POST");
                widgetUrl(request, connection, call.substring(0, call.indexOf('/')));
                break;
            default:
                throw new Request.Failure(404, "no such call: " + request.path);
        }
    }

    /**
     * Accepts a login that was handed an XSRF cookie on this connection (and, when the cookie or
     * the X-XSRF-TOKEN header comes back, only that token) and whose trading session is live, or,
     * where no session is named (as the app's sign-in sends it), whose password is right.
     */
    private void authenticate(Request request, String connection) throws IOException {
        Map<String, Object> body = request.jsonBody();
        String login = string(body, "loginId");
        String sent = request.header("X-XSRF-TOKEN");
        String cookie = request.header("Cookie");
        if (sent == null && cookie != null && cookie.contains("XSRF-TOKEN=")) {
            sent = cookie.substring(cookie.indexOf("XSRF-TOKEN=") + 11).split(";")[0].trim();
        }
        boolean xsrfOk = false;
        for (Map.Entry<String, Grant> e : xsrfTokens.entrySet()) {
            if (e.getValue().login.equalsIgnoreCase(login) && e.getValue().valid(connection)
                    && (sent == null || sent.equals(e.getKey()))) {
                xsrfOk = true;
            }
        }
        if (!xsrfOk) {
            throw new Request.Failure(403, "no XSRF token for this login");
        }
        Object session = body.get("tradingSessionId");
        String sessionLogin = session == null ? null : trading.loginOfSession(session.toString());
        if (session == null ? !trading.passwordMatches(login, (String) body.get("password"))
                : sessionLogin == null || !sessionLogin.equalsIgnoreCase(login)) {
            throw new Request.Failure(401, "neither the trading session nor the password is this login's");
        }
        request.json(200, tokens(login, connection));
    }

    private Map<String, Object> tokens(String login, String connection) {
        String access = newToken();
        String refresh = newToken();
        accessTokens.put(access, new Grant(login, connection, System.currentTimeMillis() + ACCESS_LIFETIME_MS));
        refreshTokens.put(refresh, new Grant(login, connection, 0));
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("accessToken", access);
        map.put("refreshToken", refresh);
        map.put("tokenType", "Bearer");
        map.put("expiresIn", ACCESS_LIFETIME_MS / 1000);
        return map;
    }

    private void widgetUrl(Request request, String connection, String provider) throws IOException {
        Grant grant = accessTokens.get(bearer(request));
        if (grant == null || !grant.valid(connection)) {
            throw new Request.Failure(401, "unknown or expired access token");
        }
        Map<String, Object> body = request.jsonBody();
        if (!grant.login.equalsIgnoreCase(string(body, "user"))) {
            throw new Request.Failure(403, "the token is not this user's");
        }
        String page = string(body, "page");
        Map<String, Object> widget = new LinkedHashMap<>(body);
        widget.put("provider", provider);
        String code = newToken();
        widgetCodes.put(code, widget);
        request.json(200, Map.of("iframeURL", baseUrl + "widgets/" + provider + "/" + page + "?code=" + code));
    }

    /** /widgets/PROVIDER/PAGE?code=..: a plain page naming what was asked for. */
    synchronized void widget(Request request) throws IOException {
        request.requireMethod("GET");
        Map<String, Object> widget = widgetCodes.get(request.required("code"));
        if (widget == null || !request.path.equals(widget.get("provider") + "/" + widget.get("page"))) {
            throw new Request.Failure(403, "unknown widget code");
        }
        boolean dark = "dark".equals(widget.get("theme"));
        String title = widget.get("page").toString().replace('_', ' ');
        Object ticker = widget.get("ticker");
        request.text(200, "text/html; charset=utf-8", "<!DOCTYPE html><html lang=\"" + html(widget.get("lang"))
                + "\"><head><meta charset=\"utf-8\"><title>" + html(title) + "</title></head><body style=\"background:"
                + (dark ? "#1e1e1e;color:#f0f0f0" : "#ffffff;color:#202020") + "\"><h1>" + html(title) + "</h1><p>"
                + (ticker == null ? "" : "Instrument: " + html(ticker) + "<br>") + "User: " + html(widget.get("user"))
                + "<br>Stand-in page of the local web services; no outside research is shown here.</p></body></html>");
    }

    private static String bearer(Request request) {
        String header = request.header("Authorization");
        if (header == null || !header.startsWith("Bearer ") || header.length() <= 7) {
            throw new Request.Failure(401, "missing bearer token");
        }
        return header.substring(7).trim();
    }

    private static String string(Map<String, Object> body, String key) {
        Object value = body.get(key);
        if (value == null || value.toString().isBlank()) {
            throw new Request.Failure(400, "missing " + key);
        }
        return value.toString();
    }

    static String html(Object value) {
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private String newToken() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            sb.append(String.format("%02x", random.nextInt(256)));
        }
        return sb.toString();
    }
}
