/*
 * Part of the stand-in web services in stubs/ (written for this project, not the app's code):
 * the push service (price alerts, push subscriptions, topics, language) and the push-bind service
 * (device to push token). State is kept in memory per device token and account.
 */
package stubs.web;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class PushServices {

    private static final Set<String> CONDITIONS = Set.of("ab", "a", "b", "bt", "at", "abt");

    /** token -> alert id -> alert. */
    private final Map<String, Map<String, Map<String, Object>>> alerts = new HashMap<>();
    /** token -> account -> subscription. */
    private final Map<String, Map<String, Map<String, Object>>> subscriptions = new HashMap<>();
    private final Map<String, List<String>> topics = new HashMap<>();
    private final Map<String, String> boundTokens = new HashMap<>();
    private int nextAlertId = 1;

    /** Calls under /push2/. */
    synchronized void push2(Request request) throws IOException {
        String token = request.required("token");
        String[] path = request.path.split("/");
        switch (path[0]) {
            case "alerts":
                alerts(request, token, path);
                break;
            case "subscription":
                subscription(request, token);
                break;
            case "language": {
                request.requireMethod("POST");
                String lang = request.required("lang");
                Map<String, Map<String, Object>> subs = subscriptions.get(token);
                if (subs == null) {
                    throw new Request.Failure(404, "no subscription for this token");
                }
                subs.values().forEach(s -> s.put("lang", lang));
                request.send(204, "text/plain", new byte[0]);
                break;
            }
            case "topics": {
                request.requireMethod("GET");
                Map<String, Object> map = new LinkedHashMap<>();
                map.put("sub", token);
                map.put("subscriptions", topics.getOrDefault(token, List.of()));
                request.json(200, map);
                break;
            }
            case "optimove": {
                request.requireMethod("POST");
                Map<String, Object> body = request.jsonBody();
                Object text = body.get("topics");
                List<String> list = new ArrayList<>();
                if (text != null) {
                    for (String topic : text.toString().split(",")) {
                        if (!topic.isBlank()) {
                            list.add(topic.trim());
                        }
                    }
                }
                topics.put(token, list);
                request.send(204, "text/plain", new byte[0]);
                break;
            }
            default:
                throw new Request.Failure(404, "no such call: " + request.path);
        }
    }

    private void alerts(Request request, String token, String[] path) throws IOException {
        Map<String, Map<String, Object>> own = alerts.computeIfAbsent(token, t -> new LinkedHashMap<>());
        if (path.length == 1) {
            if (request.method.equals("GET")) {
                String account = request.required("acct");
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> alert : own.values()) {
                    if (account.equals(alert.get("account"))) {
                        list.add(alert);
                    }
                }
                request.json(200, Map.of("list", list));
                return;
            }
            request.requireMethod("POST");
            Map<String, Object> alert = validAlert(request.jsonBody());
            alert.put("id", String.valueOf(nextAlertId++));
            alert.put("status", 0);
            alert.put("timeStamp", System.currentTimeMillis());
            own.put(alert.get("id").toString(), alert);
            request.json(200, alert);
            return;
        }
        Map<String, Object> alert = own.get(path[1]);
        if (alert == null) {
            throw new Request.Failure(404, "no alert " + path[1]);
        }
        String action = path.length > 2 ? path[2] : "";
        if (action.equals("reset") || action.equals("off")) {
            request.requireMethod("POST");
            alert.put("status", action.equals("reset") ? 0 : 1);
            request.json(200, alert);
        } else if (!action.isEmpty()) {
            throw new Request.Failure(404, "no such call: " + request.path);
        } else if (request.method.equals("DELETE")) {
            own.remove(path[1]);
            request.send(204, "text/plain", new byte[0]);
        } else {
            request.requireMethod("PUT");
            Map<String, Object> edited = validAlert(request.jsonBody());
            edited.put("id", path[1]);
            edited.putIfAbsent("status", alert.get("status"));
            edited.put("timeStamp", System.currentTimeMillis());
            own.put(path[1], edited);
            request.json(200, edited);
        }
    }

    private static Map<String, Object> validAlert(Map<String, Object> alert) {
        if (!(alert.get("offerId") instanceof Number) || !(alert.get("price") instanceof Number)) {
            throw new Request.Failure(400, "offerId and price must be numbers");
        }
        if (!CONDITIONS.contains(String.valueOf(alert.get("condition")))) {
            throw new Request.Failure(400, "condition must be one of " + CONDITIONS);
        }
        if (!"B".equals(alert.get("buySell")) && !"S".equals(alert.get("buySell"))) {
            throw new Request.Failure(400, "buySell must be B or S");
        }
        if (alert.get("account") == null || alert.get("account").toString().isBlank()) {
            throw new Request.Failure(400, "missing account");
        }
        return alert;
    }

    private void subscription(Request request, String token) throws IOException {
        if (request.method.equals("GET")) {
            String account = request.required("acct");
            Map<String, Object> sub = subscriptions.getOrDefault(token, Map.of()).get(account);
            if (sub == null) {
                throw new Request.Failure(404, "no subscription for this token and account");
            }
            request.json(200, sub);
            return;
        }
        request.requireMethod("POST");
        Map<String, Object> sub = request.jsonBody();
        if (!(sub.get("sub") instanceof Number) || sub.get("acct") == null || sub.get("acct").toString().isBlank()) {
            throw new Request.Failure(400, "sub (a number) and acct are required");
        }
        subscriptions.computeIfAbsent(token, t -> new HashMap<>()).put(sub.get("acct").toString(), sub);
        request.send(204, "text/plain", new byte[0]);
    }

    /** /pushbind/token?deviceId= (the bound token, issued at the first call) and /pushbind/bind?deviceId=&token= . */
    synchronized void pushbind(Request request) throws IOException {
        String device = request.required("deviceId");
        if (request.path.equals("token")) {
            request.requireMethod("GET");
            // A device seen for the first time is registered here: it gets a new token, which the
            // app then binds (the app takes any failed reply as having no push at all).
            String token = boundTokens.computeIfAbsent(device, d -> UUID.randomUUID().toString().replace("-", ""));
            request.json(200, Map.of("deviceId", device, "token", token));
        } else if (request.path.equals("bind")) {
            request.requireMethod("POST");
            boundTokens.put(device, request.required("token"));
            request.send(204, "text/plain", new byte[0]);
        } else {
            throw new Request.Failure(404, "no such call: " + request.path);
        }
    }
}
