/*
 * Maps each trading interactor interface onto its concrete class, so code that injects an
 * interface such as IMarketOrderInteractor receives the matching implementation. Every method is
 * an abstract @Binds declaration with no body: Dagger obtains the parameter type through that
 * class's own binding and returns it as the interface. None of these bindings carries a scope, so
 * whether an instance is shared is set by each implementation's own binding, not here. Binding the
 * same interface twice would stop the graph from building.
 */
package com.prilavan.di.modules.common;

import com.prilavan.domain.interactor.impl.OCOOrderInteractor;
import com.prilavan.domain.interactor.impl.SingleSummaryInteractor;
import com.prilavan.domain.interactor.impl.StopOrderInteractor;
import com.prilavan.domain.interactor.impl.SymbolsInteractor;
import com.prilavan.domain.interactor.impl.SystemSettingsInteractor;
import com.prilavan.domain.interactor.impl.TradingSettingsInteractor;
import com.prilavan.domain.interactor.impl.fc_lite.ChangeOrderInteractor;
import com.prilavan.domain.interactor.impl.fc_lite.CheckTradesInteractor;
import com.prilavan.domain.interactor.impl.fc_lite.CloseOrderInteractor;
import com.prilavan.domain.interactor.impl.fc_lite.ClosedPosInteractor;
import com.prilavan.domain.interactor.impl.fc_lite.DeleteOrderInteractor;
import com.prilavan.domain.interactor.impl.fc_lite.EntryOrderInteractor;
import com.prilavan.domain.interactor.impl.fc_lite.LimitOrderInteractor;
import com.prilavan.domain.interactor.impl.fc_lite.MarketOrderInteractor;
import com.prilavan.domain.interactor.impl.fc_lite.OpenPosCountInteractor;
import com.prilavan.domain.interactor.impl.fc_lite.OpenPosInteractor;
import com.prilavan.domain.interactor.impl.fc_lite.OrdersInteractor;
import com.prilavan.domain.interactor.impl.fc_lite.SummaryInteractor;
import com.prilavan.domain.interactor.interf.IChangeOrderInteractor;
import com.prilavan.domain.interactor.interf.ICheckTradesInteractor;
import com.prilavan.domain.interactor.interf.ICloseOrderInteractor;
import com.prilavan.domain.interactor.interf.IClosedPosInteractor;
import com.prilavan.domain.interactor.interf.IDeleteOrderInteractor;
import com.prilavan.domain.interactor.interf.IEntryOrderInteractor;
import com.prilavan.domain.interactor.interf.ILimitOrderInteractor;
import com.prilavan.domain.interactor.interf.IMarketOrderInteractor;
import com.prilavan.domain.interactor.interf.IOCOOrderInteractor;
import com.prilavan.domain.interactor.interf.IOpenPosCountInteractor;
import com.prilavan.domain.interactor.interf.IOpenPosInteractor;
import com.prilavan.domain.interactor.interf.IOrdersInteractor;
import com.prilavan.domain.interactor.interf.ISingleSummaryInteractor;
import com.prilavan.domain.interactor.interf.IStopOrderInteractor;
import com.prilavan.domain.interactor.interf.ISummaryInteractor;
import com.prilavan.domain.interactor.interf.ISymbolsInteractor;
import com.prilavan.domain.interactor.interf.ISystemSettingsInteractor;
import com.prilavan.domain.interactor.interf.ITradingSettingsInteractor;

import dagger.Binds;
import dagger.Module;

@Module
public interface CommonTradeInteractorModule {

    /**
     * The summary-list interactor; ISingleSummaryInteractor further down is a separate binding
     * with its own implementation class.
     */
    @Binds ISummaryInteractor bindsSummaryInteractor(SummaryInteractor summaryInteractor);

    @Binds ISystemSettingsInteractor bindsSystemSettingsInteractor(SystemSettingsInteractor systemSettingsInteractor);

    @Binds ITradingSettingsInteractor bindsTradingSettingsInteractor(TradingSettingsInteractor tradingSettingsInteractor);

    @Binds ISymbolsInteractor bindsSymbolsInteractor(SymbolsInteractor symbolsInteractor);

    /**
     * The parameter name cacheOpenPositions has no effect, because Dagger matches only on the
     * parameter type OpenPosInteractor.
     */
    @Binds IOpenPosInteractor bindsOpenPosInteractor(OpenPosInteractor cacheOpenPositions);

    @Binds IOrdersInteractor bindsOrdersInteractor(OrdersInteractor ordersInteractor);

    /**
     * Bound to its own class, distinct from the open-position binding above, so the count can be
     * injected without the position list.
     */
    @Binds IOpenPosCountInteractor bindsOpenPosCountInteractor(OpenPosCountInteractor openPosCountInteractor);

    /**
     * OCOOrderInteractor comes from interactor.impl rather than the fc_lite package; the package
     * makes no difference to how Dagger resolves it.
     */
    @Binds IOCOOrderInteractor bindsOCOOrderInteractor(OCOOrderInteractor ocoOrderInteractor);

    @Binds IChangeOrderInteractor bindsChangeOrderInteractor(ChangeOrderInteractor changeOrderInteractor);

    /**
     * Market, entry, limit and stop orders each get their own interface and class, so a consumer
     * can inject one order type without the others.
     */
    @Binds IMarketOrderInteractor bindsMarketOrderInteractor(MarketOrderInteractor marketOrderInteractor);

    @Binds IEntryOrderInteractor bindsEntryOrderInteractor(EntryOrderInteractor entryOrderInteractor);

    @Binds ILimitOrderInteractor bindsLimitOrderInteractor(LimitOrderInteractor limitOrderInteractor);

    @Binds IStopOrderInteractor bindsStopOrderInteractor(StopOrderInteractor stopOrderInteractor);

    /**
     * The parameter name is irrelevant to matching; only the SingleSummaryInteractor type counts.
     */
    @Binds ISingleSummaryInteractor bindsSingleSummaryInteractor(SingleSummaryInteractor singlesummaryInteractor);

    @Binds ICloseOrderInteractor bindsCloseOrderInteractor(CloseOrderInteractor closeOrderInteractor);

    @Binds ICheckTradesInteractor bindsCheckTradesInteractor(CheckTradesInteractor checkTradesInteractor);

    /**
     * Deleting and closing orders are separate bindings; they resolve to distinct implementation
     * classes.
     */
    @Binds IDeleteOrderInteractor bindsDeleteOrderInteractor(DeleteOrderInteractor deleteOrderInteractor);

    @Binds IClosedPosInteractor bindsClosedPosInteractor(ClosedPosInteractor closedPosInteractor);
}
