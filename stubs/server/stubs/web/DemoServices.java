/*
 * Part of the stand-in web services in stubs/ (written for this project, not the app's code):
 * the country map and demo registration (a new login on the trading-server replacement, answered
 * in JSONP), the location and version checks and the connection test.
 */
package stubs.web;

import java.io.IOException;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

final class DemoServices {

    private static final Pattern EMAIL = Pattern.compile("[A-Za-z0-9+._%-]{1,64}@[A-Za-z0-9][A-Za-z0-9-]*(\\.[A-Za-z0-9][A-Za-z0-9-]*)+");
    private static final String PASSWORD_CHARS = "abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private final TradingBackend trading;
    private final Properties settings;
    private final List<Map<String, Object>> countries = new ArrayList<>();
    private final List<Map<String, Object>> currencies = new ArrayList<>();
    private final List<Map<String, Object>> demoTypes = new ArrayList<>();
    private final AtomicInteger nextLogin;
    private final SecureRandom random = new SecureRandom();

    DemoServices(TradingBackend trading, Path dataDir, Properties settings) {
        this.trading = trading;
        this.settings = settings;
        for (String[] row : WebServices.rows(dataDir.resolve("country-map.txt"))) {
            Map<String, Object> item = new LinkedHashMap<>();
            switch (row[0]) {
                case "country":
                    item.put("id", row[1]);
                    item.put("countryName", row[2]);
                    item.put("countryCode", row[3]);
                    countries.add(item);
                    break;
                case "currency":
                    item.put("id", row[1]);
                    item.put("countryId", row[2]);
                    item.put("name", row[3]);
                    currencies.add(item);
                    break;
                case "demo":
                    item.put("Type", row[1]);
                    item.put("rb", row[2]);
                    item.put("db", row[3]);
                    item.put("currencyId", row[4]);
                    demoTypes.add(item);
                    break;
                default:
                    throw new IllegalArgumentException("country-map.txt: unknown row " + row[0]);
            }
        }
        nextLogin = new AtomicInteger(Integer.parseInt(settings.getProperty("demo.firstLogin", "7001001")));
    }

    /** /demo/countries and /demo/register. */
    void demo(Request request) throws IOException {
        request.requireMethod("GET");
        switch (request.path) {
            case "countries":
                Map<String, Object> map = new LinkedHashMap<>();
                map.put("countryList", countries);
                map.put("currencyList", currencies);
                map.put("demoTypeList", demoTypes);
                request.json(200, map);
                break;
            case "register":
                register(request);
                break;
            default:
                throw new Request.Failure(404, "no such call: " + request.path);
        }
    }

    private void register(Request request) throws IOException {
        List<String> errors = new ArrayList<>();
        for (String field : new String[]{"rb", "db", "lastName", "email", "country", "receiveEmails", "sendSocial"}) {
            String value = request.param(field);
            if (value == null || value.isBlank()) {
                errors.add("Missing field: " + field);
            }
        }
        String email = request.param("email");
        if (email != null && !email.isBlank() && !EMAIL.matcher(email.trim()).matches()) {
            errors.add("Invalid e-mail address");
        }
        String country = request.param("country");
        if (country != null && !country.isBlank() && countries.stream().noneMatch(
                c -> c.get("countryName").toString().toLowerCase().replace(' ', '_').equals(country.toLowerCase()))) {
            errors.add("Unknown country");
        }
        for (String flag : new String[]{"receiveEmails", "sendSocial"}) {
            String value = request.param(flag);
            if (value != null && !value.isBlank() && !value.equals("yes") && !value.equals("no")) {
                errors.add("Field " + flag + " must be yes or no");
            }
        }
        Map<String, Object> demoType = findDemoType(request.param("db"), request.param("rb"));
        if (demoType == null && request.param("db") != null && !request.param("db").isBlank()) {
            errors.add("Unknown demo database");
        }
        String currency = demoType == null ? null : currencyName(demoType.get("currencyId"));
        if (demoType != null && currency == null) {
            errors.add("The demo type has no currency");
        }

        Map<String, Object> reply = new LinkedHashMap<>();
        if (errors.isEmpty()) {
            String login = newLogin();
            String password = newPassword();
            trading.addUser(login, password, currency, Double.parseDouble(settings.getProperty("demo.balance", "50000")));
            reply.put("username", login);
            reply.put("password", password);
            reply.put("currency", currency);
        }
        reply.put("errors", errors);
        String json = Json.write(reply);
        if ("jsonp".equals(request.param("format"))) {
            request.text(200, "application/javascript; charset=utf-8", "callback(" + json + ");");
        } else {
            request.text(200, "application/json; charset=utf-8", json);
        }
    }

    /** The demo type of the database; one whose form (rb) matches too comes first. */
    private Map<String, Object> findDemoType(String db, String rb) {
        Map<String, Object> found = null;
        for (Map<String, Object> type : demoTypes) {
            if (type.get("db").equals(db)) {
                if (type.get("rb").equals(rb)) {
                    return type;
                }
                if (found == null) {
                    found = type;
                }
            }
        }
        return found;
    }

    private String currencyName(Object currencyId) {
        for (Map<String, Object> currency : currencies) {
            if (currency.get("id").equals(currencyId)) {
                return currency.get("name").toString();
            }
        }
        return null;
    }

    /** The next login number that the trading server does not know yet. */
    private String newLogin() {
        while (true) {
            String login = "D" + nextLogin.getAndIncrement();
            if (trading.accountsOf(login).isEmpty()) {
                return login;
            }
        }
    }

    private String newPassword() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            sb.append(PASSWORD_CHARS.charAt(random.nextInt(PASSWORD_CHARS.length())));
        }
        return sb.toString();
    }

    /** /location?format=json: the configured country (no address lookup here) and the caller's address. */
    void location(Request request) throws IOException {
        request.requireMethod("GET");
        if (!"json".equals(request.param("format"))) {
            throw new Request.Failure(400, "only format=json is served");
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("country", settings.getProperty("location.country", "united kingdom"));
        map.put("ipAddress", request.exchange.getRemoteAddress().getAddress().getHostAddress());
        request.json(200, map);
    }

    /** /version: the current and the oldest supported app versions. */
    void version(Request request) throws IOException {
        request.requireMethod("GET");
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("versionCode", Long.parseLong(settings.getProperty("version.code", "1")));
        map.put("versionName", settings.getProperty("version.name", "3.6.091824"));
        map.put("minVersionCode", Long.parseLong(settings.getProperty("version.minCode", "1")));
        request.json(200, map);
    }

    /** /ping: the connection test; 204 when the services answer. */
    void ping(Request request) throws IOException {
        request.requireMethod("GET", "HEAD");
        request.send(204, "text/plain", new byte[0]);
    }
}
