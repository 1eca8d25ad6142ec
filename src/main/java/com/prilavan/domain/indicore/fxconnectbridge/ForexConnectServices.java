/*
 * Builds and holds the services that work over one connected trading session: a timer service, a
 * table provider, instrument info and price history providers, and a trade server parameters
 * provider. createInstance must run first; until then getInstance returns null. Each later
 * createInstance call replaces the shared instance with a fresh set. PriceHistoryProvider reads
 * instrument data back through getInstance, so the instance must exist before history is
 * requested. dispose stops the timer service and drops the other providers, after which their
 * getters return null.
 */
package com.prilavan.domain.indicore.fxconnectbridge;

import com.prilavan.domain.indicore.fxconnectbridge.History.InstrumentInfoProvider;
import com.prilavan.domain.indicore.fxconnectbridge.History.PriceHistoryProvider;
import com.prilavan.domain.indicore.fxconnectbridge.Tables.TableProvider;
import com.prilavan.domain.indicore.fxconnectbridge.Timers.TimerService;
import com.velvotra.O2GSession;
import com.velvotra.O2GSessionStatusCode;

public class ForexConnectServices {
    private static ForexConnectServices instance;

    private TimerService timerService;
    private TableProvider tableProvider;
    private InstrumentInfoProvider instrumentInfoProvider;
    private PriceHistoryProvider priceHistoryProvider;
    private TradeServerParametersProvider tradeServerParametersProvider;

    public static ForexConnectServices getInstance() {
        return instance;
    }

    public static void createInstance(O2GSession session) {
        instance = new ForexConnectServices(session);
    }

    ForexConnectServices(O2GSession session) {
        // Checked before anything is built. A session that is not connected makes createInstance
        // throw and leaves the stored instance unchanged.
        if (session.getSessionStatus() != O2GSessionStatusCode.CONNECTED) {
            throw new IllegalStateException("session_status_not_connected");
        }

        timerService = new TimerService(180);
        tableProvider = new TableProvider();
        instrumentInfoProvider = new InstrumentInfoProvider(session);
        priceHistoryProvider = new PriceHistoryProvider(session);
        tradeServerParametersProvider = new TradeServerParametersProvider(session);
    }


    void dispose() {
        // The timer service is stopped but not cleared, so getTimerService still returns it after
        // dispose.
        if (timerService != null)
            timerService.stopService();

        tableProvider = null;
        instrumentInfoProvider = null;
        priceHistoryProvider = null;
        tradeServerParametersProvider = null;
    }

    public TradeServerParametersProvider getTradeServerParametersProvider() {
        return tradeServerParametersProvider;
    }

    public TimerService getTimerService() {
        return timerService;
    }

    public TableProvider getTableProvider() {
        return tableProvider;
    }

    public InstrumentInfoProvider getInstrumentInfoProvider() {
        return instrumentInfoProvider;
    }

    public PriceHistoryProvider getPriceHistoryProvider() {
        return priceHistoryProvider;
    }
}
