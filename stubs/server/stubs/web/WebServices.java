/*
 * Stand-in web services in stubs/ (written for this project, not the app's code): one small HTTP
 * server on 127.0.0.1 that answers the app's Retrofit services (com.prilavan.rest) for the country
 * map and demo registration, location, version and connection checks, articles and the economic
 * calendar, instrument categories and symbol mappings, price alerts, push subscriptions, topics and
 * token binding, the endpoints tokens and widget URLs, account pages and statement reports.
 * It keeps its state in memory; its data files are in stubs/data/; demo logins and closed trades
 * come from the trading-server replacement through TradingBackend.
 */
package stubs.web;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class WebServices {

    /** One service: answers the calls under its path prefix. */
    interface Service {
        void handle(Request request) throws IOException;
    }

    private final HttpServer server;
    private final ExecutorService executor;

    private WebServices(HttpServer server, ExecutorService executor) {
        this.server = server;
        this.executor = executor;
    }

    /** Starts the services on 127.0.0.1 (port 0 picks a free port), with data files from dataDir. */
    public static WebServices start(int port, TradingBackend trading, Path dataDir) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            Properties settings = properties(dataDir.resolve("services.properties"));

            DemoServices demo = new DemoServices(trading, dataDir, settings);
            register(server, "/demo/", demo::demo);
            register(server, "/location", demo::location);
            register(server, "/version", demo::version);
            register(server, "/ping", demo::ping);

            ResearchServices research = new ResearchServices(dataDir);
            register(server, "/articles", research::articles);
            register(server, "/calendar", research::calendar);

            register(server, "/CAS/", new SymbolServices(trading, dataDir, base)::handle);

            PushServices push = new PushServices();
            register(server, "/push2/", push::push2);
            register(server, "/pushbind/", push::pushbind);

            EndpointServices endpoints = new EndpointServices(trading, base);
            register(server, "/endpoints/", endpoints::handle);
            register(server, "/widgets/", endpoints::widget);

            ReportServices reports = new ReportServices(trading);
            register(server, "/reports/", reports::statement);
            register(server, "/account/", reports::accountPage);

            ExecutorService executor = Executors.newFixedThreadPool(8);
            server.setExecutor(executor);
            server.start();
            return new WebServices(server, executor);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private static void register(HttpServer server, String prefix, Service service) {
        server.createContext(prefix, exchange -> {
            Request request = new Request(exchange, prefix);
            try {
                service.handle(request);
            } catch (Request.Failure f) {
                request.json(f.status, Map.of("error", f.getMessage()));
            } catch (RuntimeException e) {
                e.printStackTrace();
                request.json(500, Map.of("error", String.valueOf(e)));
            } finally {
                exchange.close();
            }
        });
    }

    /** The non-comment lines of a data file, split at "|" (empty trailing fields kept). */
    static List<String[]> rows(Path file) {
        List<String[]> rows = new ArrayList<>();
        try {
            for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                if (!line.isBlank() && !line.startsWith("#")) {
                    rows.add(line.split("\\|", -1));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return rows;
    }

    static Properties properties(Path file) {
        Properties p = new Properties();
        try (var reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            p.load(reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return p;
    }
}
