/*
 * Bundles the services the bridge hands out. The trade server parameters, instrument info and
 * price history providers are injected, while each instance creates its own TimerService and
 * TableProvider. The getters return the same objects on every call, so all users of one instance
 * share one timer service and one table provider.
 */
package com.prilavan.domain.indicore.fxlitebridge;

import com.prilavan.domain.indicore.common.tables.TableProvider;
import com.prilavan.domain.indicore.common.timers.TimerService;
import com.prilavan.domain.indicore.fxlitebridge.history.abstraction.IInstrumentInfoProvider;
import com.prilavan.domain.indicore.fxlitebridge.history.abstraction.IPriceHistoryProvider;

import javax.inject.Inject;

public class ForexConnectLiteServices implements IForexConnectServices {

    private final ITradeServerParametersProvider tradeServerParametersProvider;
    private final TimerService timerService;
    private final TableProvider tableProvider;
    private final IInstrumentInfoProvider instrumentInfoProvider;
    private final IPriceHistoryProvider priceHistoryProvider;

    @Inject
    ForexConnectLiteServices(IInstrumentInfoProvider instrumentInfoProvider, IPriceHistoryProvider priceHistoryProvider, ITradeServerParametersProvider tradeServerParametersProvider) {
        // TimerService starts its thread in its own constructor, so building this object starts
        // the one-second ticks at once. The value 180 is the largest timeout, in ticks, that
        // addTimer accepts, and addTimer returns -1 for a larger one.
        this.timerService = new TimerService(180);
        this.tableProvider = new TableProvider();

        this.instrumentInfoProvider = instrumentInfoProvider;
        this.priceHistoryProvider = priceHistoryProvider;
        this.tradeServerParametersProvider = tradeServerParametersProvider;
    }

    @Override
    public ITradeServerParametersProvider getTradeServerParametersProvider() {
        return this.tradeServerParametersProvider;
    }

    @Override
    public TimerService getTimerService() {
        return this.timerService;
    }

    @Override
    public TableProvider getTableProvider() {
        return this.tableProvider;
    }

    @Override
    public IInstrumentInfoProvider getInstrumentInfoProvider() {
        return instrumentInfoProvider;
    }

    @Override
    public IPriceHistoryProvider getPriceHistoryProvider() {
        return priceHistoryProvider;
    }

}
