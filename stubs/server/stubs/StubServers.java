/*
 * Launcher of the stand-in servers in stubs/ (written for this project, not the app's code): starts
 * the trading-server replacement and the web-services replacement in one process on 127.0.0.1,
 * points the trading server's URL settings at the web services, prints both URLs and runs until
 * killed.
 * Arguments (all optional): trading port, web port, trading settings file, web data folder.
 */
package stubs;

import stubs.trading.TradingServer;
import stubs.web.WebServices;

import java.nio.file.Path;

public final class StubServers {

    private StubServers() {
    }

    public static void main(String[] args) throws Exception {
        int tradingPort = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        int webPort = args.length > 1 ? Integer.parseInt(args[1]) : 8091;
        Path settingsFile = Path.of(args.length > 2 ? args[2] : "stubs/data/trading.properties");
        Path dataDir = Path.of(args.length > 3 ? args[3] : "stubs/data");

        TradingServer trading = TradingServer.start(tradingPort, settingsFile);
        WebServices web = WebServices.start(webPort, trading, dataDir);
        trading.setWebServicesUrl(web.url());
        System.out.println("Trading server: " + trading.url());
        System.out.println("Web services:   " + web.url());
        Thread.currentThread().join();
    }
}
