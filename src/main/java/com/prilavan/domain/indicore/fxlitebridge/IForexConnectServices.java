/*
 * Contract for a single object that supplies the bridge's trade server parameters, timer service,
 * table provider, instrument info and price history; ForexConnectLiteServices implements it.
 */
package com.prilavan.domain.indicore.fxlitebridge;

import com.prilavan.domain.indicore.common.tables.TableProvider;
import com.prilavan.domain.indicore.common.timers.TimerService;
import com.prilavan.domain.indicore.fxlitebridge.history.abstraction.IInstrumentInfoProvider;
import com.prilavan.domain.indicore.fxlitebridge.history.abstraction.IPriceHistoryProvider;

public interface IForexConnectServices {

    ITradeServerParametersProvider getTradeServerParametersProvider();

    TimerService getTimerService();

    TableProvider getTableProvider();

    IInstrumentInfoProvider getInstrumentInfoProvider();

    IPriceHistoryProvider getPriceHistoryProvider();

}
