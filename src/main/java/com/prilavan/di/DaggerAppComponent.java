/*
 * Builds and holds the app's Dagger object graph. A Builder takes the application Context, and the
 * constructor wires every provider once in initialize. The public inject overloads then fill the
 * fields of activities, fragments and a chart view, and getApiUIHelper hands out one shared
 * helper. Long-lived collaborators sit behind DoubleCheck providers and are built once on first
 * use, then shared by everything injected later: the ForexConnect Lite helper, executor, Handler,
 * repositories, DbHelper and preferences. Interactors are built fresh by private factory methods
 * on every call. Two dependency cycles are closed with DelegateFactory placeholders whose
 * delegates are set before initialize returns.
 */
package com.prilavan.di;

import android.content.Context;
import android.os.Handler;

import com.pridaria.api.entity.accounts.Account;
import com.pridaria.api.entity.closedpositions.ClosedPosition;
import com.pridaria.api.entity.closedpositions.ClosedPositionInfo;
import com.pridaria.api.entity.offer.Offer;
import com.pridaria.api.entity.openpositions.OpenPosition;
import com.pridaria.api.entity.openpositions.OpenPositionInfo;
import com.pridaria.api.entity.order.Order;
import com.pridaria.api.entity.order.OrderInfo;
import com.pridaria.api.entity.positionssummary.PositionsSummary;
import com.pridaria.api.entity.pricehistory.Timeframe;
import com.pridaria.api.interfaces.tradingdata.pricehistory.IPriceHistoryResponse;
import com.prilavan.db.DbHelper;
import com.prilavan.db.DbHelper_Factory;
import com.prilavan.db.IDbHelper;
import com.prilavan.db.entity.OfferEntity;
import com.prilavan.di.modules.common.CommonRepositoryModule;
import com.prilavan.di.modules.common.CommonRepositoryModule_ProvidesClosePositionRepositoryFactory;
import com.prilavan.di.modules.common.CommonRepositoryModule_ProvidesOpenPositionRepositoryFactory;
import com.prilavan.di.modules.common.CommonRepositoryModule_ProvidesOrderRepositoryFactory;
import com.prilavan.di.modules.common.CommonRepositoryModule_ProvidesSummaryRepositoryFactory;
import com.prilavan.di.modules.common.CommonUtilsModule;
import com.prilavan.di.modules.common.CommonUtilsModule_ProvidesHandlerFactory;
import com.prilavan.di.modules.common.CommonUtilsModule_ProvidesSharedPrefsUtilsFactory;
import com.prilavan.di.modules.common.CommonUtilsModule_ProvidesThreadPoolExecutorFactory;
import com.prilavan.di.modules.forex_connect.FCIndicatorModule;
import com.prilavan.di.modules.forex_connect.FCIndicatorModule_ProvidesCalculateIndicatorsHostFactory;
import com.prilavan.di.modules.forexconnect_lite.FCLiteMapperModule;
import com.prilavan.di.modules.forexconnect_lite.FCLiteMapperModule_ProvidesAccountMapperFactory;
import com.prilavan.di.modules.forexconnect_lite.FCLiteMapperModule_ProvidesClosedPositionMapperFactory;
import com.prilavan.di.modules.forexconnect_lite.FCLiteMapperModule_ProvidesHistoricDataMapperFactory;
import com.prilavan.di.modules.forexconnect_lite.FCLiteMapperModule_ProvidesMapperClosedPositionInfoFactory;
import com.prilavan.di.modules.forexconnect_lite.FCLiteMapperModule_ProvidesMapperOpenPositionInfoFactory;
import com.prilavan.di.modules.forexconnect_lite.FCLiteMapperModule_ProvidesOfferMapperFactory;
import com.prilavan.di.modules.forexconnect_lite.FCLiteMapperModule_ProvidesOpenPositionMapperFactory;
import com.prilavan.di.modules.forexconnect_lite.FCLiteMapperModule_ProvidesOrderInfoMapperFactory;
import com.prilavan.di.modules.forexconnect_lite.FCLiteMapperModule_ProvidesOrderMapperFactory;
import com.prilavan.di.modules.forexconnect_lite.FCLiteMapperModule_ProvidesSummaryMapperFactory;
import com.prilavan.di.modules.forexconnect_lite.FCLiteMapperModule_ProvidesTimeframeToDataMapperFactory;
import com.prilavan.di.modules.forexconnect_lite.FCLiteUtilsModule;
import com.prilavan.di.modules.forexconnect_lite.FCLiteUtilsModule_ProvidesForexHelperFactory;
import com.prilavan.domain.api_core.fc_lite.listeners.abstraction.IFCLiteOpenPositionChangeListenerFactory;
import com.prilavan.domain.api_core.fc_lite.listeners.abstraction.IFCLiteOpenPositionChangeListenerFactory_Impl;
import com.prilavan.domain.api_core.fc_lite.listeners.abstraction.IFCLiteOrderChangeListenerFactory;
import com.prilavan.domain.api_core.fc_lite.listeners.abstraction.IFCLiteOrderChangeListenerFactory_Impl;
import com.prilavan.domain.api_core.fc_lite.listeners.abstraction.IFCLiteOrderCreateChangeListenerFactory;
import com.prilavan.domain.api_core.fc_lite.listeners.abstraction.IFCLiteOrderCreateChangeListenerFactory_Impl;
import com.prilavan.domain.api_core.fc_lite.listeners.abstraction.IFCPriceHistoryManagerCallbackFactory;
import com.prilavan.domain.api_core.fc_lite.listeners.abstraction.IFCPriceHistoryManagerCallbackFactory_Impl;
import com.prilavan.domain.api_core.fc_lite.listeners.implementation.FCLiteOpenPositionChangeListener_Factory;
import com.prilavan.domain.api_core.fc_lite.listeners.implementation.FCLiteOrderChangeListener_Factory;
import com.prilavan.domain.api_core.fc_lite.listeners.implementation.FCLiteOrderCreateChangeListener_Factory;
import com.prilavan.domain.api_core.fc_lite.listeners.implementation.FCLitePriceHistoryManagerCallback_Factory;
import com.prilavan.domain.api_core.fc_lite.real.FCLiteAccountSnapshotCallback;
import com.prilavan.domain.api_core.fc_lite.real.FCLiteAccountSnapshotCallback_Factory;
import com.prilavan.domain.forex.ForexConnectLiteHelper_Factory;
import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.domain.forex.IForexHelper;
import com.prilavan.domain.indicore.IIndicatorsHelper;
import com.prilavan.domain.indicore.IndicatorsHelper;
import com.prilavan.domain.indicore.IndicatorsHelper_Factory;
import com.prilavan.domain.indicore.common.callbacks.IndicoreHistoryCallback;
import com.prilavan.domain.indicore.common.callbacks.IndicoreHistoryCallback_Factory;
import com.prilavan.domain.indicore.common.callbacks.IndicoreHistoryCallback_Factory_Impl;
import com.prilavan.domain.indicore.common.callbacks.IndicoreTimerCallback;
import com.prilavan.domain.indicore.common.callbacks.IndicoreTimerCallback_Factory;
import com.prilavan.domain.indicore.common.callbacks.IndicoreTimerCallback_Factory_Impl;
import com.prilavan.domain.indicore.fxlitebridge.FCLiteTradeServerParametersProvider;
import com.prilavan.domain.indicore.fxlitebridge.FCLiteTradeServerParametersProvider_Factory;
import com.prilavan.domain.indicore.fxlitebridge.ForexConnectLiteServices;
import com.prilavan.domain.indicore.fxlitebridge.ForexConnectLiteServices_Factory;
import com.prilavan.domain.indicore.fxlitebridge.IForexConnectServices;
import com.prilavan.domain.indicore.fxlitebridge.history.implementation.FCLiteHistoricalDataCheck;
import com.prilavan.domain.indicore.fxlitebridge.history.implementation.FCLiteHistoricalDataCheck_Factory;
import com.prilavan.domain.indicore.fxlitebridge.history.implementation.FCLiteHistoryResponseListener;
import com.prilavan.domain.indicore.fxlitebridge.history.implementation.FCLiteHistoryResponseListener_Factory;
import com.prilavan.domain.indicore.fxlitebridge.history.implementation.FCLiteInstrumentInfoProvider;
import com.prilavan.domain.indicore.fxlitebridge.history.implementation.FCLiteInstrumentInfoProvider_Factory;
import com.prilavan.domain.indicore.fxlitebridge.history.implementation.FCLitePriceHistoryProvider;
import com.prilavan.domain.indicore.fxlitebridge.history.implementation.FCLitePriceHistoryProvider_Factory;
import com.prilavan.domain.indicore.fxlitebridge.history.implementation.FCLiteTimeConvertor_Factory;
import com.prilavan.domain.indicore.fxlitebridge.history.implementation.PriceHistoryUtil_Factory;
import com.prilavan.domain.indicore.pivot.CalculateIndicatorsDrawableHostImpl;
import com.prilavan.domain.interactor.AddAlertInteractor;
import com.prilavan.domain.interactor.AddDbOffersInteractor;
import com.prilavan.domain.interactor.ArticlesInteractor;
import com.prilavan.domain.interactor.CalendarInteractor;
import com.prilavan.domain.interactor.DeleteAlertInteractor;
import com.prilavan.domain.interactor.DemoRegisterInteractor;
import com.prilavan.domain.interactor.GetCachedOffersInteractor;
import com.prilavan.domain.interactor.GetCachedOffersInteractor_Factory;
import com.prilavan.domain.interactor.GetPdfInteractor;
import com.prilavan.domain.interactor.ListAlertsInteractor;
import com.prilavan.domain.interactor.ToggleAlertInteractor;
import com.prilavan.domain.interactor.db.LoadCategoriesInteractor;
import com.prilavan.domain.interactor.db.LoadCategoriesInteractor_Factory;
import com.prilavan.domain.interactor.endpoints.GetEndpointsTokenInteractor;
import com.prilavan.domain.interactor.endpoints.GetTipRanksUrlInteractor;
import com.prilavan.domain.interactor.impl.AccountInteractor;
import com.prilavan.domain.interactor.impl.AccountInteractor_Factory;
import com.prilavan.domain.interactor.impl.BindTokenInteractor;
import com.prilavan.domain.interactor.impl.BindTokenInteractor_Factory;
import com.prilavan.domain.interactor.impl.CalcCommissionInteractor;
import com.prilavan.domain.interactor.impl.CalcCommissionInteractor_Factory;
import com.prilavan.domain.interactor.impl.CancelLoginInteractor;
import com.prilavan.domain.interactor.impl.CancelLoginInteractor_Factory;
import com.prilavan.domain.interactor.impl.ChangePushLanguageInteractor;
import com.prilavan.domain.interactor.impl.ChangePushLanguageInteractor_Factory;
import com.prilavan.domain.interactor.impl.CheckConnectionInteractor;
import com.prilavan.domain.interactor.impl.CheckVersionInteractor;
import com.prilavan.domain.interactor.impl.CheckVersionInteractor_Factory;
import com.prilavan.domain.interactor.impl.GetADIDInteractor;
import com.prilavan.domain.interactor.impl.GetADIDInteractor_Factory;
import com.prilavan.domain.interactor.impl.GetCategoriesAndSymbolsInteractor;
import com.prilavan.domain.interactor.impl.GetCategoriesAndSymbolsInteractor_Factory;
import com.prilavan.domain.interactor.impl.GetCountryMappingsInteractor;
import com.prilavan.domain.interactor.impl.GetDataFromIndicatorAfterLoadMoreHistoricalData;
import com.prilavan.domain.interactor.impl.GetDataFromIndicatorAfterLoadMoreHistoricalData_Factory;
import com.prilavan.domain.interactor.impl.GetDataFromIndicatorInteractor;
import com.prilavan.domain.interactor.impl.GetDataFromIndicatorInteractor_Factory;
import com.prilavan.domain.interactor.impl.GetInstrumentDescInteractor;
import com.prilavan.domain.interactor.impl.GetInstrumentInteractor;
import com.prilavan.domain.interactor.impl.GetLocationInteractor;
import com.prilavan.domain.interactor.impl.GetOfferDetailsInteractor;
import com.prilavan.domain.interactor.impl.GetOfferDetailsInteractor_Factory;
import com.prilavan.domain.interactor.impl.GetOfferListInteractor;
import com.prilavan.domain.interactor.impl.GetOfferListInteractor_Factory;
import com.prilavan.domain.interactor.impl.GetSubbedInstrumentsInteractor;
import com.prilavan.domain.interactor.impl.GetSubscriptionsInteractor;
import com.prilavan.domain.interactor.impl.GetTopicsInteractor;
import com.prilavan.domain.interactor.impl.GetTopicsInteractor_Factory;
import com.prilavan.domain.interactor.impl.GetUrlInteractor;
import com.prilavan.domain.interactor.impl.GetUrlInteractor_Factory;
import com.prilavan.domain.interactor.impl.HasAskPriceInteractor;
import com.prilavan.domain.interactor.impl.HistoricDataInteractor;
import com.prilavan.domain.interactor.impl.HistoricDataInteractor_Factory;
import com.prilavan.domain.interactor.impl.LoadIndicatorsInteractor;
import com.prilavan.domain.interactor.impl.LoadMoreIndicatorDataInteractor;
import com.prilavan.domain.interactor.impl.LoadMoreIndicatorDataInteractor_Factory;
import com.prilavan.domain.interactor.impl.LoginInteractor;
import com.prilavan.domain.interactor.impl.LoginInteractor_Factory;
import com.prilavan.domain.interactor.impl.LogoutInteractor;
import com.prilavan.domain.interactor.impl.LogoutInteractor_Factory;
import com.prilavan.domain.interactor.impl.LowHighHistoryInteractor;
import com.prilavan.domain.interactor.impl.LowHighHistoryInteractor_Factory;
import com.prilavan.domain.interactor.impl.MPDemoEventInteractor;
import com.prilavan.domain.interactor.impl.MPDemoEventInteractor_Factory;
import com.prilavan.domain.interactor.impl.MPMainEventInteractor;
import com.prilavan.domain.interactor.impl.MPMainScreenDataInteractor;
import com.prilavan.domain.interactor.impl.MPMainScreenDataInteractor_Factory;
import com.prilavan.domain.interactor.impl.MPSimpleScreenDataInteractor;
import com.prilavan.domain.interactor.impl.MPSimpleScreenDataInteractor_Factory;
import com.prilavan.domain.interactor.impl.OCOOrderInteractor;
import com.prilavan.domain.interactor.impl.OCOOrderInteractor_Factory;
import com.prilavan.domain.interactor.impl.OfferUpdateInteractor;
import com.prilavan.domain.interactor.impl.OptiMoveInteractor;
import com.prilavan.domain.interactor.impl.OptiMoveInteractor_Factory;
import com.prilavan.domain.interactor.impl.PostSubscriptionInteractor;
import com.prilavan.domain.interactor.impl.PostSubscriptionInteractor_Factory;
import com.prilavan.domain.interactor.impl.PushyTokenInteractor;
import com.prilavan.domain.interactor.impl.PushyTokenInteractor_Factory;
import com.prilavan.domain.interactor.impl.RemoveSubscriptionsInteractor;
import com.prilavan.domain.interactor.impl.RemoveSubscriptionsInteractor_Factory;
import com.prilavan.domain.interactor.impl.ReportsInteractor;
import com.prilavan.domain.interactor.impl.ReportsInteractor_Factory;
import com.prilavan.domain.interactor.impl.RunIndicatorInteractor;
import com.prilavan.domain.interactor.impl.SessionStatusInteractor;
import com.prilavan.domain.interactor.impl.SessionStatusInteractor_Factory;
import com.prilavan.domain.interactor.impl.SingleSummaryInteractor;
import com.prilavan.domain.interactor.impl.StopAllActiveIndicatorsInteractor;
import com.prilavan.domain.interactor.impl.StopAllActiveIndicatorsInteractor_Factory;
import com.prilavan.domain.interactor.impl.StopOrderInteractor;
import com.prilavan.domain.interactor.impl.StopOrderInteractor_Factory;
import com.prilavan.domain.interactor.impl.SubscriptionsInteractor;
import com.prilavan.domain.interactor.impl.SymbolsInteractor;
import com.prilavan.domain.interactor.impl.SystemSettingsInteractor;
import com.prilavan.domain.interactor.impl.TestConnectionInteractor;
import com.prilavan.domain.interactor.impl.TestConnectionInteractor_Factory;
import com.prilavan.domain.interactor.impl.TokenLoginInteractor;
import com.prilavan.domain.interactor.impl.TokenLoginInteractor_Factory;
import com.prilavan.domain.interactor.impl.TradingSettingsInteractor;
import com.prilavan.domain.interactor.impl.UpdateCategoriesInteractor;
import com.prilavan.domain.interactor.impl.UpdateCategoriesInteractor_Factory;
import com.prilavan.domain.interactor.impl.UpdateIndicatorInteractor;
import com.prilavan.domain.interactor.impl.UpdateIndicatorInteractor_Factory;
import com.prilavan.domain.interactor.impl.fc_lite.ChangeOrderInteractor;
import com.prilavan.domain.interactor.impl.fc_lite.ChangeOrderInteractor_Factory;
import com.prilavan.domain.interactor.impl.fc_lite.CheckTradesInteractor;
import com.prilavan.domain.interactor.impl.fc_lite.CheckTradesInteractor_Factory;
import com.prilavan.domain.interactor.impl.fc_lite.CloseOrderInteractor;
import com.prilavan.domain.interactor.impl.fc_lite.ClosedPosInteractor;
import com.prilavan.domain.interactor.impl.fc_lite.ClosedPosInteractor_Factory;
import com.prilavan.domain.interactor.impl.fc_lite.DeleteOrderInteractor;
import com.prilavan.domain.interactor.impl.fc_lite.EntryOrderInteractor;
import com.prilavan.domain.interactor.impl.fc_lite.LimitOrderInteractor;
import com.prilavan.domain.interactor.impl.fc_lite.MarketOrderInteractor;
import com.prilavan.domain.interactor.impl.fc_lite.OpenPosCountInteractor;
import com.prilavan.domain.interactor.impl.fc_lite.OpenPosCountInteractor_Factory;
import com.prilavan.domain.interactor.impl.fc_lite.OpenPosInteractor;
import com.prilavan.domain.interactor.impl.fc_lite.OpenPosInteractor_Factory;
import com.prilavan.domain.interactor.impl.fc_lite.OrdersInteractor;
import com.prilavan.domain.interactor.impl.fc_lite.SummaryInteractor;
import com.prilavan.domain.interactor.tracking.SegmentIdentifyInteractor;
import com.prilavan.domain.interactor.tracking.SegmentLogInteractor;
import com.prilavan.domain.repository.base.IBaseTradeRepository;
import com.prilavan.domain.repository.endpoints.EndpointsRepository;
import com.prilavan.domain.repository.implementation.AlertsRepository;
import com.prilavan.domain.repository.implementation.AlertsRepository_Factory;
import com.prilavan.domain.repository.implementation.ArticlesRepository_Factory;
import com.prilavan.domain.repository.implementation.CalendarRepository;
import com.prilavan.domain.repository.implementation.CategoriesRepository;
import com.prilavan.domain.repository.implementation.CategoriesRepository_Factory;
import com.prilavan.domain.repository.implementation.CountryMapRepository_Factory;
import com.prilavan.domain.repository.implementation.DemoRegisterRepository_Factory;
import com.prilavan.domain.repository.implementation.DownloadRepository;
import com.prilavan.domain.repository.implementation.GetUrlRepository;
import com.prilavan.domain.repository.implementation.GetUrlRepository_Factory;
import com.prilavan.domain.repository.implementation.IndicatorsRepository;
import com.prilavan.domain.repository.implementation.IndicatorsRepository_Factory;
import com.prilavan.domain.repository.implementation.PushRepository;
import com.prilavan.domain.repository.implementation.PushRepository_Factory;
import com.prilavan.domain.repository.implementation.SettingsRepository;
import com.prilavan.domain.repository.implementation.SettingsRepository_Factory;
import com.prilavan.domain.repository.implementation.fc_lite.AccountLiteRepository;
import com.prilavan.domain.repository.implementation.fc_lite.AccountLiteRepository_Factory;
import com.prilavan.domain.repository.implementation.fc_lite.FCLiteClosePositionRepository;
import com.prilavan.domain.repository.implementation.fc_lite.FCLiteClosePositionRepository_Factory;
import com.prilavan.domain.repository.implementation.fc_lite.FCLiteCommissionsRepository;
import com.prilavan.domain.repository.implementation.fc_lite.FCLiteCommissionsRepository_Factory;
import com.prilavan.domain.repository.implementation.fc_lite.FCLiteHistoricDataRepository;
import com.prilavan.domain.repository.implementation.fc_lite.FCLiteHistoricDataRepository_Factory;
import com.prilavan.domain.repository.implementation.fc_lite.FCLiteOrdersRepository;
import com.prilavan.domain.repository.implementation.fc_lite.FCLiteOrdersRepository_Factory;
import com.prilavan.domain.repository.implementation.fc_lite.FCLiteReportsRepository;
import com.prilavan.domain.repository.implementation.fc_lite.FCLiteReportsRepository_Factory;
import com.prilavan.domain.repository.implementation.fc_lite.FCLiteSummaryRepository;
import com.prilavan.domain.repository.implementation.fc_lite.FCLiteSummaryRepository_Factory;
import com.prilavan.domain.repository.implementation.fc_lite.InstrumentsRepository;
import com.prilavan.domain.repository.implementation.fc_lite.InstrumentsRepository_Factory;
import com.prilavan.domain.repository.implementation.fc_lite.LoginLiteRepository;
import com.prilavan.domain.repository.implementation.fc_lite.LoginLiteRepository_Factory;
import com.prilavan.domain.repository.implementation.fc_lite.OffersLiteRepository;
import com.prilavan.domain.repository.implementation.fc_lite.OffersLiteRepository_Factory;
import com.prilavan.domain.repository.implementation.fc_lite.OpenPositionsLiteRepository;
import com.prilavan.domain.repository.implementation.fc_lite.OpenPositionsLiteRepository_Factory;
import com.prilavan.domain.repository.interf.IAccountRepository;
import com.prilavan.domain.repository.interf.IAlertsRepository;
import com.prilavan.domain.repository.interf.IArticlesRepository;
import com.prilavan.domain.repository.interf.ICategoriesRepository;
import com.prilavan.domain.repository.interf.IClosedPositionsRepository;
import com.prilavan.domain.repository.interf.ICommissionsRepository;
import com.prilavan.domain.repository.interf.ICountryMapRepository;
import com.prilavan.domain.repository.interf.IDemoRegisterRepository;
import com.prilavan.domain.repository.interf.IGetUrlRepository;
import com.prilavan.domain.repository.interf.IHistoricDataRepository;
import com.prilavan.domain.repository.interf.IIndicatorsRepository;
import com.prilavan.domain.repository.interf.IInstrumentsRepository;
import com.prilavan.domain.repository.interf.ILoginRepository;
import com.prilavan.domain.repository.interf.IOffersRepository;
import com.prilavan.domain.repository.interf.IOpenPositionsRepository;
import com.prilavan.domain.repository.interf.IOrdersRepository;
import com.prilavan.domain.repository.interf.IPushRepository;
import com.prilavan.domain.repository.interf.IReportsRepository;
import com.prilavan.domain.repository.interf.ISettingsRepository;
import com.prilavan.domain.repository.interf.ISummaryRepository;
import com.prilavan.model.mapper.core.IMapper;
import com.prilavan.model.remote.AccountModel;
import com.prilavan.model.remote.ClosePositionModel;
import com.prilavan.model.remote.HistoricData;
import com.prilavan.model.remote.OpenPositionModel;
import com.prilavan.model.remote.OrderModel;
import com.prilavan.model.remote.Summary;
import com.prilavan.push.PushNotificationsManager;
import com.prilavan.ui.account.AccountFragment;
import com.prilavan.ui.account.AccountFragment_MembersInjector;
import com.prilavan.ui.actions.ActionsActivity;
import com.prilavan.ui.actions.ActionsActivity_MembersInjector;
import com.prilavan.ui.alerts.AddAlertActivity;
import com.prilavan.ui.alerts.AddAlertActivity_MembersInjector;
import com.prilavan.ui.alerts.AlertsFragment;
import com.prilavan.ui.alerts.AlertsFragment_MembersInjector;
import com.prilavan.ui.api_helpers.impl.FCLiteApiUIHelper;
import com.prilavan.ui.api_helpers.impl.FCLiteApiUIHelper_Factory;
import com.prilavan.ui.api_helpers.impl.FCServicesHelper;
import com.prilavan.ui.api_helpers.impl.FCServicesHelper_Factory;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.api_helpers.interf.IFCServicesHelper;
import com.prilavan.ui.base.ABaseActivity;
import com.prilavan.ui.base.ABaseActivity_MembersInjector;
import com.prilavan.ui.base.ABaseDetailsActivity_MembersInjector;
import com.prilavan.ui.base.ABaseFragment;
import com.prilavan.ui.base.ABaseFragment_MembersInjector;
import com.prilavan.ui.base.AForexKeyboardActivity;
import com.prilavan.ui.chart.ChartFragment;
import com.prilavan.ui.chart.ChartFragment_MembersInjector;
import com.prilavan.ui.chart.TimeframeModel;
import com.prilavan.ui.closed_positions.ClosedPositionsFragment;
import com.prilavan.ui.closed_positions.ClosedPositionsFragment_MembersInjector;
import com.prilavan.ui.closed_positions.details.ClosedPosDetailsActivity;
import com.prilavan.ui.closed_positions.details.ClosedPosDetailsActivity_MembersInjector;
import com.prilavan.ui.closed_positions.details.ClosedPosDetailsActivity_SingleClosedPosFragment_MembersInjector;
import com.prilavan.ui.create_order.CreateOrderActivity;
import com.prilavan.ui.create_order.CreateOrderActivity_MembersInjector;
import com.prilavan.ui.create_order.OCOOrderActivity;
import com.prilavan.ui.create_order.OCOOrderActivity_MembersInjector;
import com.prilavan.ui.demo.DemoRegisterActivity;
import com.prilavan.ui.demo.DemoRegisterActivity_MembersInjector;
import com.prilavan.ui.dialog.HistoryDialogFragment;
import com.prilavan.ui.dialog.HistoryDialogFragment_MembersInjector;
import com.prilavan.ui.discover.DiscoverFragment;
import com.prilavan.ui.discover.DiscoverFragment_MembersInjector;
import com.prilavan.ui.indicators.AddIndicatorsActivity;
import com.prilavan.ui.indicators.AddIndicatorsActivity_MembersInjector;
import com.prilavan.ui.login.LoginActivity;
import com.prilavan.ui.login.LoginActivity_MembersInjector;
import com.prilavan.ui.main.MainActivity;
import com.prilavan.ui.main.MainActivity_MembersInjector;
import com.prilavan.ui.offers.OffersFragment;
import com.prilavan.ui.offers.OffersFragment_MembersInjector;
import com.prilavan.ui.offers.details.OfferDetailsActivity;
import com.prilavan.ui.offers.details.OfferDetailsActivity_MembersInjector;
import com.prilavan.ui.offers.details.SingleOfferFragment;
import com.prilavan.ui.offers.details.SingleOfferFragment_MembersInjector;
import com.prilavan.ui.open_positions.OpenPositionsFragment;
import com.prilavan.ui.open_positions.OpenPositionsFragment_MembersInjector;
import com.prilavan.ui.open_positions.details.OpenPosDetailsActivity;
import com.prilavan.ui.open_positions.details.OpenPosDetailsActivity_MembersInjector;
import com.prilavan.ui.open_positions.details.OpenPosDetailsActivity_SingleOpenPosFragment_MembersInjector;
import com.prilavan.ui.orders.OrdersFragment;
import com.prilavan.ui.orders.OrdersFragment_MembersInjector;
import com.prilavan.ui.orders.details.ChangeOrderFragment;
import com.prilavan.ui.orders.details.ChangeOrderFragment_MembersInjector;
import com.prilavan.ui.orders.details.OrderDetailsActivity;
import com.prilavan.ui.orders.details.OrderDetailsActivity_MembersInjector;
import com.prilavan.ui.orders.details.OrderDetailsActivity_SingleOrderFragment_MembersInjector;
import com.prilavan.ui.proxy.ConfigureProxyActivity;
import com.prilavan.ui.proxy.ConfigureProxyActivity_MembersInjector;
import com.prilavan.ui.push.PushNotificationsActivity;
import com.prilavan.ui.push.PushNotificationsActivity_MembersInjector;
import com.prilavan.ui.reports.ReportsActivity;
import com.prilavan.ui.reports.ReportsActivity_MembersInjector;
import com.prilavan.ui.research.articles.ArticlesFragment;
import com.prilavan.ui.research.articles.ArticlesFragment_MembersInjector;
import com.prilavan.ui.research.calendar.CalendarFragment;
import com.prilavan.ui.research.calendar.CalendarFragment_MembersInjector;
import com.prilavan.ui.research.calendar.details.CalendarDetailsActivity;
import com.prilavan.ui.research.calendar.details.CalendarDetailsActivity_MembersInjector;
import com.prilavan.ui.research.technical.TechnicalAnalyzerFragment;
import com.prilavan.ui.search.EditOffersActivity;
import com.prilavan.ui.search.EditOffersActivity_MembersInjector;
import com.prilavan.ui.search.SearchActivity;
import com.prilavan.ui.search.SearchActivity_MembersInjector;
import com.prilavan.ui.settings.SettingsActivity;
import com.prilavan.ui.settings.SettingsActivity_MembersInjector;
import com.prilavan.ui.settings.chart.ChartSettingsActivity;
import com.prilavan.ui.settings.chart.ChartSettingsActivity_MembersInjector;
import com.prilavan.ui.settings.general.GeneralSettingsActivity;
import com.prilavan.ui.splash.SplashActivity;
import com.prilavan.ui.splash.SplashActivity_MembersInjector;
import com.prilavan.ui.summary.SummaryFragment;
import com.prilavan.ui.summary.SummaryFragment_MembersInjector;
import com.prilavan.ui.summary.details.CloseAllFragment;
import com.prilavan.ui.summary.details.CloseAllFragment_MembersInjector;
import com.prilavan.ui.summary.details.SummaryDetailsActivity;
import com.prilavan.ui.summary.details.SummaryDetailsActivity_MembersInjector;
import com.prilavan.ui.summary.details.SummaryDetailsActivity_SingleSummaryFragment_MembersInjector;
import com.prilavan.ui.terms.TermsActivity;
import com.prilavan.ui.terms.TermsActivity_MembersInjector;
import com.prilavan.ui.trade.ABaseSingleTradeFragment_MembersInjector;
import com.prilavan.ui.trade.AddLimitFragment;
import com.prilavan.ui.trade.AddLimitFragment_MembersInjector;
import com.prilavan.ui.trade.AddStopFragment;
import com.prilavan.ui.trade.AddStopFragment_MembersInjector;
import com.prilavan.ui.trade.CloseOrderFragment;
import com.prilavan.ui.trade.CloseOrderFragment_MembersInjector;
import com.prilavan.util.SharedPrefsUtil;
import com.prilavan.util.abstraction.IFilesUtils;
import com.prilavan.util.implementation.FilesUtil;
import com.prilavan.util.implementation.FilesUtil_Factory;
import com.prilavan.view.chart.ChartView;
import com.prilavan.view.chart.ChartView_MembersInjector;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

/**
 * Holds one Provider field per binding. In initialize, raw (Provider) casts let a provider of an
 * implementation class stand in for a provider of the interface it is bound to, such as a
 * LoginLiteRepository provider used where an ILoginRepository provider is expected. Those casts
 * are why unchecked and rawtypes warnings are suppressed for the whole class.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerAppComponent implements AppComponent {
  // Every Provider field is assigned only inside initialize and never reassigned in this class, so
  // the private factory methods and inject methods may rely on them only after the constructor
  // returns. A field typed as the concrete repository, like this one, is a plain factory that
  // builds a new object on each get; the matching binds or provides field wraps it for caching.
  private Provider<AccountLiteRepository> accountLiteRepositoryProvider;

  private Provider<AlertsRepository> alertsRepositoryProvider;

  // Returns the Context given to the Builder on every get; FilesUtil is its only consumer in the
  // wiring below.
  private Provider<Context> applicationProvider;

  private Provider<BindTokenInteractor> bindTokenInteractorProvider;

  // Each binds field is a DoubleCheck wrapper around an implementation factory, typed as the
  // interface. The first get builds the implementation, and every later get on this component
  // returns that same object, whichever thread asks.
  private Provider<IAccountRepository> bindsAccountsRepositoryProvider;

  private Provider<IApiUIHelper> bindsApiUIHelperProvider;

  private Provider<IClosedPositionsRepository> bindsClosePositionRepositoryProvider;

  private Provider<ICommissionsRepository> bindsCommissionsRepositoryProvider;

  private Provider<IOpenPositionsRepository> bindsFCLiteOpenPositionRepositoryProvider;

  private Provider<IFCServicesHelper> bindsFCServicesHelperProvider;

  // Most repositories, mappers, listener factories and bridge providers below take this provider.
  // Because it is DoubleCheck-wrapped, they all receive one and the same ForexConnect Lite helper
  // instance.
  private Provider<IForexConnectLiteHelper> bindsForexConnectLiteHelperProvider;

  private Provider<IForexConnectServices> bindsForexConnectServicesProvider;

  private Provider<IHistoricDataRepository> bindsHistoricDataRepositoryProvider;

  // Holds the same kind of repository as bindsHistoricDataRepositoryProvider, and both wrap
  // fCLiteHistoricDataRepositoryProvider, but each has its own DoubleCheck. Each therefore caches
  // a separate FCLiteHistoricDataRepository. lowHighHistoryInteractor reads this one, while
  // historicDataInteractor and hasAskPriceInteractor read the other.
  private Provider<IHistoricDataRepository> bindsHistoricTimeFramePriceRepositoryProvider;

  private Provider<IIndicatorsHelper> bindsIndicatorsHelperProvider;

  private Provider<IInstrumentsRepository> bindsInstrumentsRepositoryProvider;

  private Provider<ILoginRepository> bindsLoginRepositoryProvider;

  private Provider<IOffersRepository> bindsOffersLiteRepositoryProvider;

  private Provider<IOrdersRepository> bindsOrdersRepositoryProvider;

  private Provider<IPushRepository> bindsPushRepositoryProvider;

  private Provider<IReportsRepository> bindsReportsRepositoryProvider;

  private Provider<ISettingsRepository> bindsSettingsRepositoryProvider;

  private Provider<ISummaryRepository> bindsSummaryRepositoryProvider;

  private Provider<CancelLoginInteractor> cancelLoginInteractorProvider;

  private Provider<CategoriesRepository> categoriesRepositoryProvider;

  private Provider<ChangePushLanguageInteractor> changePushLanguageInteractorProvider;

  private Provider<FCLiteAccountSnapshotCallback> fCLiteAccountSnapshotCallbackProvider;

  private Provider<FCLiteApiUIHelper> fCLiteApiUIHelperProvider;

  private Provider<FCLiteClosePositionRepository> fCLiteClosePositionRepositoryProvider;

  private Provider<FCLiteCommissionsRepository> fCLiteCommissionsRepositoryProvider;

  private Provider<FCLiteHistoricDataRepository> fCLiteHistoricDataRepositoryProvider;

  private Provider<FCLiteHistoricalDataCheck> fCLiteHistoricalDataCheckProvider;

  private Provider<FCLiteHistoryResponseListener> fCLiteHistoryResponseListenerProvider;

  private Provider<FCLiteInstrumentInfoProvider> fCLiteInstrumentInfoProvider;

  // Kept as the concrete listener factory type rather than a Provider, because the matching
  // _Impl.create call in initialize takes exactly this type. It builds a new listener each time it
  // is asked.
  private FCLiteOpenPositionChangeListener_Factory fCLiteOpenPositionChangeListenerProvider;

  private FCLiteOrderChangeListener_Factory fCLiteOrderChangeListenerProvider;

  private FCLiteOrderCreateChangeListener_Factory fCLiteOrderCreateChangeListenerProvider;

  private Provider<FCLiteOrdersRepository> fCLiteOrdersRepositoryProvider;

  // Same arrangement as the listener factories above. The concrete factory is held only so
  // IFCPriceHistoryManagerCallbackFactory_Impl.create can wrap it for the historic data
  // repository.
  private FCLitePriceHistoryManagerCallback_Factory fCLitePriceHistoryManagerCallbackProvider;

  private Provider<FCLitePriceHistoryProvider> fCLitePriceHistoryProvider;

  private Provider<FCLiteReportsRepository> fCLiteReportsRepositoryProvider;

  private Provider<FCLiteSummaryRepository> fCLiteSummaryRepositoryProvider;

  private Provider<FCLiteTradeServerParametersProvider> fCLiteTradeServerParametersProvider;

  private Provider<FCServicesHelper> fCServicesHelperProvider;

  // Providers of factory objects that create IndicoreHistoryCallback and IndicoreTimerCallback
  // instances. They go to the indicator host module. The callbacks they build take the indicators
  // repository, and that repository indirectly takes this host, which is the cycle closed by the
  // DelegateFactory in initialize.
  private Provider<IndicoreHistoryCallback.Factory> factoryProvider;

  private Provider<IndicoreTimerCallback.Factory> factoryProvider2;

  private Provider<FilesUtil> filesUtilProvider;

  private Provider<ForexConnectLiteServices> forexConnectLiteServicesProvider;

  private Provider<GetCategoriesAndSymbolsInteractor> getCategoriesAndSymbolsInteractorProvider;

  private Provider<GetTopicsInteractor> getTopicsInteractorProvider;

  private Provider<GetUrlRepository> getUrlRepositoryProvider;

  private Provider<IFCLiteOpenPositionChangeListenerFactory>
      iFCLiteOpenPositionChangeListenerFactoryProvider;

  private Provider<IFCLiteOrderChangeListenerFactory> iFCLiteOrderChangeListenerFactoryProvider;

  private Provider<IFCLiteOrderCreateChangeListenerFactory>
      iFCLiteOrderCreateChangeListenerFactoryProvider;

  private Provider<IFCPriceHistoryManagerCallbackFactory>
      iFCPriceHistoryManagerCallbackFactoryProvider;

  // Plain IndicatorsHelper factory over the calculate-indicators host.
  // bindsIndicatorsHelperProvider caches the single helper that IndicatorsRepository receives.
  private Provider<IndicatorsHelper> indicatorsHelperProvider;

  private Provider<IndicatorsRepository> indicatorsRepositoryProvider;

  // Concrete factories behind factoryProvider and factoryProvider2. Both capture
  // providesIndicatorsRepositoryProvider while it is still an unset DelegateFactory; this works
  // because create only stores the provider and does not call get.
  private IndicoreHistoryCallback_Factory indicoreHistoryCallbackProvider;

  private IndicoreTimerCallback_Factory indicoreTimerCallbackProvider;

  private Provider<InstrumentsRepository> instrumentsRepositoryProvider;

  private Provider<LoginInteractor> loginInteractorProvider;

  private Provider<LoginLiteRepository> loginLiteRepositoryProvider;

  private Provider<OffersLiteRepository> offersLiteRepositoryProvider;

  private Provider<OpenPositionsLiteRepository> openPositionsLiteRepositoryProvider;

  private Provider<PostSubscriptionInteractor> postSubscriptionInteractorProvider;

  // Mapper providers built from FCLiteMapperModule factories are not DoubleCheck-wrapped, so each
  // get calls the module method again. Only the repositories and listeners that take them are
  // cached, which keeps the mapper count bounded in practice.
  private Provider<IMapper<Account, AccountModel>> providesAccountMapperProvider;

  private Provider<IAlertsRepository> providesAlertsRepositoryProvider;

  private Provider<IArticlesRepository> providesArticlesRepositoryProvider;

  private Provider<CalculateIndicatorsDrawableHostImpl> providesCalculateIndicatorsHostProvider;

  private Provider<ICategoriesRepository> providesCategoriesRepositoryProvider;

  private Provider<IBaseTradeRepository<ClosePositionModel>>
      providesClosePositionRepositoryProvider;

  private Provider<IMapper<ClosedPosition, ClosePositionModel>>
      providesClosedPositionMapperProvider;

  private Provider<ICountryMapRepository> providesCountryMapRepositoryProvider;

  // Cached DbHelper shared by InstrumentsRepository and both OffersLiteRepository construction
  // paths. addDbOffersInteractor does not use it and constructs its own DbHelper instead.
  private Provider<IDbHelper> providesDbHelperProvider;

  private Provider<IDemoRegisterRepository> providesDemoRegisterRepositoryProvider;

  private Provider<IForexHelper> providesForexHelperProvider;

  private Provider<IGetUrlRepository> providesGetTokenRepositoryProvider;

  // Single Handler from CommonUtilsModule, cached for the life of the component. Most interactors
  // and many repositories and listeners receive this same instance alongside the shared executor.
  private Provider<Handler> providesHandlerProvider;

  private Provider<IMapper<IPriceHistoryResponse, List<HistoricData>>>
      providesHistoricDataMapperProvider;

  private Provider<IIndicatorsRepository> providesIndicatorsRepositoryProvider;

  private Provider<IMapper<ClosedPositionInfo, ClosePositionModel>>
      providesMapperClosedPositionInfoProvider;

  private Provider<IMapper<OpenPositionInfo, OpenPositionModel>>
      providesMapperOpenPositionInfoProvider;

  private Provider<IMapper<Offer, OfferEntity>> providesOfferMapperProvider;

  private Provider<IMapper<OpenPosition, OpenPositionModel>> providesOpenPositionMapperProvider;

  private Provider<IBaseTradeRepository<OpenPositionModel>> providesOpenPositionRepositoryProvider;

  private Provider<IMapper<OrderInfo, OrderModel>> providesOrderInfoMapperProvider;

  private Provider<IMapper<Order, OrderModel>> providesOrderMapperProvider;

  private Provider<IBaseTradeRepository<OrderModel>> providesOrderRepositoryProvider;

  // Cached IFilesUtils bound to FilesUtil, which is built from the application Context.
  // CategoriesRepository, IndicatorsRepository, TermsActivity, ChartFragment and ReportsActivity
  // all share this one instance.
  private Provider<IFilesUtils> providesPriceUtilsProvider;

  private Provider<SharedPrefsUtil> providesSharedPrefsUtilsProvider;

  private Provider<IMapper<PositionsSummary, Summary>> providesSummaryMapperProvider;

  private Provider<IBaseTradeRepository<Summary>> providesSummaryRepositoryProvider;

  // Single ThreadPoolExecutor cached for the component. Most interactors built below take it, so
  // their background work shares one pool; a few indicator interactors and SingleSummaryInteractor
  // receive no executor at all.
  private Provider<ThreadPoolExecutor> providesThreadPoolExecutorProvider;

  private Provider<IMapper<TimeframeModel, Timeframe>> providesTimeframeToDataMapperProvider;

  private Provider<PushRepository> pushRepositoryProvider;

  private Provider<PushyTokenInteractor> pushyTokenInteractorProvider;

  private Provider<SettingsRepository> settingsRepositoryProvider;

  private Provider<TokenLoginInteractor> tokenLoginInteractorProvider;

  private final DaggerAppComponent appComponent = this;

  // Application Context read directly by getADIDInteractor. It is the same object that
  // applicationProvider returns.
  private final Context application;

  // Retained because iMapperOfOfferAndOfferEntity calls the module's offer-mapper method directly
  // on every call, outside the provider fields that initialize builds.
  private final FCLiteMapperModule fCLiteMapperModule;

  // Reached only through Builder.create in this class. It stores the two values that are read
  // outside initialize, then wires every provider, so the component is fully usable once
  // construction returns.
  private DaggerAppComponent(
      CommonUtilsModule commonUtilsModuleParam, 
      CommonRepositoryModule commonRepositoryModuleParam, 
      FCIndicatorModule fCIndicatorModuleParam, 
      FCLiteMapperModule fCLiteMapperModuleParam, 
      FCLiteUtilsModule fCLiteUtilsModuleParam, 
      Context applicationParam) {
    this.application = applicationParam;
    this.fCLiteMapperModule = fCLiteMapperModuleParam;
    // No other method of this object can run during construction, so nothing reads a provider
    // field before this call has assigned it.
    initialize(commonUtilsModuleParam, commonRepositoryModuleParam, fCIndicatorModuleParam, fCLiteMapperModuleParam, fCLiteUtilsModuleParam, applicationParam);
  }

  // Callers pass the Context to application(...) and then call create(). create throws if
  // application was never supplied, so a component cannot exist without a Context.
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  // Like the other private factory methods, this builds a new interactor on every call and keeps
  // no reference, so the injected screen owns it. Here the cached login repository and shared
  // executor are the only inputs.
  private SessionStatusInteractor sessionStatusInteractor() {
    return SessionStatusInteractor_Factory.newInstance(bindsLoginRepositoryProvider.get(), providesThreadPoolExecutorProvider.get());
  }

  // Needs only the executor. Several inject methods call it more than once for the same target
  // (injectOCOOrderActivity calls it four times), and each call yields a separate instance on a
  // different field.
  private MPMainEventInteractor mPMainEventInteractor() {
    return new MPMainEventInteractor(providesThreadPoolExecutorProvider.get());
  }

  // Shares the cached login repository with sessionStatusInteractor. Every activity injection
  // passes one of each into the base-activity fields.
  private LogoutInteractor logoutInteractor() {
    return LogoutInteractor_Factory.newInstance(bindsLoginRepositoryProvider.get(), providesThreadPoolExecutorProvider.get());
  }

  // Used by LoginActivity, SplashActivity and DemoRegisterActivity. Each injection gets its own
  // instance.
  private MPSimpleScreenDataInteractor mPSimpleScreenDataInteractor() {
    return MPSimpleScreenDataInteractor_Factory.newInstance(providesThreadPoolExecutorProvider.get());
  }

  // The country-map repository comes from a no-argument factory behind a DoubleCheck, so
  // LoginActivity and SplashActivity share one repository but receive distinct interactors.
  private GetCountryMappingsInteractor getCountryMappingsInteractor() {
    return new GetCountryMappingsInteractor(providesCountryMapRepositoryProvider.get(), providesThreadPoolExecutorProvider.get(), providesHandlerProvider.get());
  }

  private CheckConnectionInteractor checkConnectionInteractor() {
    return new CheckConnectionInteractor(providesThreadPoolExecutorProvider.get(), providesHandlerProvider.get());
  }

  // Takes no repository, only the executor and Handler. It is injected into LoginActivity alone.
  private CheckVersionInteractor checkVersionInteractor() {
    return CheckVersionInteractor_Factory.newInstance(providesThreadPoolExecutorProvider.get(), providesHandlerProvider.get());
  }

  // Built anew for each LoginActivity and PushNotificationsActivity injection. The two screens
  // therefore hold different manager objects that share only the executor and Handler.
  private PushNotificationsManager pushNotificationsManager() {
    return new PushNotificationsManager(providesThreadPoolExecutorProvider.get(), providesHandlerProvider.get());
  }

  private SystemSettingsInteractor systemSettingsInteractor() {
    return new SystemSettingsInteractor(bindsSettingsRepositoryProvider.get(), providesThreadPoolExecutorProvider.get(), providesHandlerProvider.get());
  }

  // Given to LoginActivity, TermsActivity and DemoRegisterActivity, each as its own instance.
  private SegmentIdentifyInteractor segmentIdentifyInteractor() {
    return new SegmentIdentifyInteractor(providesThreadPoolExecutorProvider.get(), providesHandlerProvider.get());
  }

  private SegmentLogInteractor segmentLogInteractor() {
    return new SegmentLogInteractor(providesThreadPoolExecutorProvider.get());
  }

  // Builds a new EndpointsRepository on every call. That repository is not shared with
  // getTipRanksUrlInteractor, which constructs its own.
  private GetEndpointsTokenInteractor getEndpointsTokenInteractor() {
    return new GetEndpointsTokenInteractor(new EndpointsRepository(), providesThreadPoolExecutorProvider.get());
  }

  // Takes the application field directly rather than going through applicationProvider. Both refer
  // to the Context passed to the Builder.
  private GetADIDInteractor getADIDInteractor() {
    return GetADIDInteractor_Factory.newInstance(application, providesThreadPoolExecutorProvider.get());
  }

  private GetLocationInteractor getLocationInteractor() {
    return new GetLocationInteractor(providesThreadPoolExecutorProvider.get(), providesHandlerProvider.get());
  }

  private MPDemoEventInteractor mPDemoEventInteractor() {
    return MPDemoEventInteractor_Factory.newInstance(providesThreadPoolExecutorProvider.get());
  }

  // The demo-register repository is cached, so repeated DemoRegisterActivity injections reuse it
  // while getting new interactors.
  private DemoRegisterInteractor demoRegisterInteractor() {
    return new DemoRegisterInteractor(providesDemoRegisterRepositoryProvider.get(), providesThreadPoolExecutorProvider.get(), providesHandlerProvider.get());
  }

  private MPMainScreenDataInteractor mPMainScreenDataInteractor() {
    return MPMainScreenDataInteractor_Factory.newInstance(providesThreadPoolExecutorProvider.get());
  }

  // Built eagerly for PushNotificationsActivity. LoginActivity receives the same type lazily
  // through getTopicsInteractorProvider and DoubleCheck.lazy, so the two paths never hand out the
  // same instance.
  private GetTopicsInteractor getTopicsInteractor() {
    return GetTopicsInteractor_Factory.newInstance(bindsPushRepositoryProvider.get(), providesThreadPoolExecutorProvider.get(), providesHandlerProvider.get());
  }

  // Same split as getTopicsInteractor: eager here for PushNotificationsActivity, lazy through
  // postSubscriptionInteractorProvider for LoginActivity.
  private PostSubscriptionInteractor postSubscriptionInteractor() {
    return new PostSubscriptionInteractor(bindsPushRepositoryProvider.get(), providesThreadPoolExecutorProvider.get(), providesHandlerProvider.get());
  }

  private GetSubscriptionsInteractor getSubscriptionsInteractor() {
    return new GetSubscriptionsInteractor(bindsPushRepositoryProvider.get(), providesThreadPoolExecutorProvider.get(), providesHandlerProvider.get());
  }

  // Takes the cached push repository and executor but no Handler. It is injected into
  // PushNotificationsActivity and MainActivity.
  private OptiMoveInteractor optiMoveInteractor() {
    return OptiMoveInteractor_Factory.newInstance(bindsPushRepositoryProvider.get(), providesThreadPoolExecutorProvider.get());
  }

  // Combines the cached instruments and categories repositories with the executor, shared
  // preferences and Handler. EditOffers, Search, Discover and Offers screens each receive a fresh
  // one.
  private UpdateCategoriesInteractor updateCategoriesInteractor() {
    return UpdateCategoriesInteractor_Factory.newInstance(bindsInstrumentsRepositoryProvider.get(), providesCategoriesRepositoryProvider.get(), providesThreadPoolExecutorProvider.get(), providesSharedPrefsUtilsProvider.get(), providesHandlerProvider.get());
  }

  // Reads the cached open-positions repository, the same instance used by openPosInteractor and
  // openPosCountInteractor.
  private CheckTradesInteractor checkTradesInteractor() {
    return CheckTradesInteractor_Factory.newInstance(bindsFCLiteOpenPositionRepositoryProvider.get(), providesThreadPoolExecutorProvider.get(), providesHandlerProvider.get());
  }

  // Despite taking the orders repository, this is the interactor given to several offer and search
  // screens. All of them share the one cached FCLiteOrdersRepository.
  private SymbolsInteractor symbolsInteractor() {
    return new SymbolsInteractor(bindsOrdersRepositoryProvider.get(), providesThreadPoolExecutorProvider.get(), providesHandlerProvider.get());
  }

  // Uses the cached offers repository, the same instance behind getOfferListInteractor and
  // removeSubscriptionsInteractor, unlike offerUpdateInteractor.
  private GetCachedOffersInteractor getCachedOffersInteractor() {
    return GetCachedOffersInteractor_Factory.newInstance(bindsOffersLiteRepositoryProvider.get(), providesThreadPoolExecutorProvider.get(), providesHandlerProvider.get());
  }

  private RemoveSubscriptionsInteractor removeSubscriptionsInteractor() {
    return RemoveSubscriptionsInteractor_Factory.newInstance(bindsOffersLiteRepositoryProvider.get(), providesThreadPoolExecutorProvider.get());
  }

  private SubscriptionsInteractor subscriptionsInteractor() {
    return new SubscriptionsInteractor(bindsInstrumentsRepositoryProvider.get(), providesThreadPoolExecutorProvider.get(), providesHandlerProvider.get());
  }

  private GetInstrumentDescInteractor getInstrumentDescInteractor() {
    return new GetInstrumentDescInteractor(bindsInstrumentsRepositoryProvider.get(), providesThreadPoolExecutorProvider.get(), providesHandlerProvider.get());
  }

  // The indicators repository is read through the DelegateFactory placeholder. By the time any
  // inject method runs, its delegate is set, so get returns the one cached IndicatorsRepository.
  private LoadIndicatorsInteractor loadIndicatorsInteractor() {
    return new LoadIndicatorsInteractor(providesIndicatorsRepositoryProvider.get(), providesThreadPoolExecutorProvider.get(), providesHandlerProvider.get());
  }

  // Calls the mapper module method directly with the cached helper, bypassing
  // providesOfferMapperProvider. The result is whatever the module returns for this call and is
  // not cached here.
  private IMapper<Offer, OfferEntity> iMapperOfOfferAndOfferEntity() {
    return FCLiteMapperModule_ProvidesOfferMapperFactory.providesOfferMapper(fCLiteMapperModule, bindsForexConnectLiteHelperProvider.get());
  }

  // Builds a new OffersLiteRepository on every call, separate from the instance cached in
  // bindsOffersLiteRepositoryProvider. It still shares the cached helper, Handler and DbHelper.
  // Only offerUpdateInteractor uses this path, so each details activity gets its own offers
  // repository.
  private OffersLiteRepository offersLiteRepository() {
    return new OffersLiteRepository(bindsForexConnectLiteHelperProvider.get(), iMapperOfOfferAndOfferEntity(), providesHandlerProvider.get(), providesDbHelperProvider.get());
  }

  // Given to every details activity through the ABaseDetailsActivity injector, together with the
  // private offers repository built just above.
  private OfferUpdateInteractor offerUpdateInteractor() {
    return new OfferUpdateInteractor(offersLiteRepository(), providesThreadPoolExecutorProvider.get(), providesHandlerProvider.get());
  }

  // Constructs its own EndpointsRepository, just as getEndpointsTokenInteractor does. The two
  // never share one.
  private GetTipRanksUrlInteractor getTipRanksUrlInteractor() {
    return new GetTipRanksUrlInteractor(new EndpointsRepository(), providesThreadPoolExecutorProvider.get());
  }

  // Injected only into SummaryDetailsActivity, next to singleSummaryInteractor.
  private OpenPosCountInteractor openPosCountInteractor() {
    return OpenPosCountInteractor_Factory.newInstance(bindsFCLiteOpenPositionRepositoryProvider.get(), providesThreadPoolExecutorProvider.get(), providesHandlerProvider.get());
  }

  // Receives no executor, only the cached summary repository and the Handler.
  private SingleSummaryInteractor singleSummaryInteractor() {
    return new SingleSummaryInteractor(bindsSummaryRepositoryProvider.get(), providesHandlerProvider.get());
  }

  // Reuses the cached login repository. ConfigureProxyActivity is its only consumer.
  private TestConnectionInteractor testConnectionInteractor() {
    return TestConnectionInteractor_Factory.newInstance(bindsLoginRepositoryProvider.get(), providesThreadPoolExecutorProvider.get());
  }

  // Returns a new AlertsRepository on every call. addAlertInteractor, deleteAlertInteractor and
  // toggleAlertInteractor each get their own, while listAlertsInteractor uses the single instance
  // cached in providesAlertsRepositoryProvider.
  private AlertsRepository alertsRepository() {
    return new AlertsRepository(bindsForexConnectLiteHelperProvider.get());
  }

  private AddAlertInteractor addAlertInteractor() {
    return new AddAlertInteractor(alertsRepository(), providesThreadPoolExecutorProvider.get(), providesHandlerProvider.get());
  }

  private DeleteAlertInteractor deleteAlertInteractor() {
    return new DeleteAlertInteractor(alertsRepository(), providesThreadPoolExecutorProvider.get());
  }

  private GetInstrumentInteractor getInstrumentInteractor() {
    return new GetInstrumentInteractor(bindsInstrumentsRepositoryProvider.get(), providesThreadPoolExecutorProvider.get(), providesHandlerProvider.get());
  }

  // Reads bindsHistoricTimeFramePriceRepositoryProvider, the second of the two historic-data
  // caches, so its repository is a different object from the one historicDataInteractor uses.
  private LowHighHistoryInteractor lowHighHistoryInteractor() {
    return LowHighHistoryInteractor_Factory.newInstance(bindsHistoricTimeFramePriceRepositoryProvider.get(), providesThreadPoolExecutorProvider.get());
  }

  // Shares the cached instruments and categories repositories with updateCategoriesInteractor.
  // DiscoverFragment receives both.
  private LoadCategoriesInteractor loadCategoriesInteractor() {
    return LoadCategoriesInteractor_Factory.newInstance(bindsInstrumentsRepositoryProvider.get(), providesCategoriesRepositoryProvider.get(), providesThreadPoolExecutorProvider.get(), providesHandlerProvider.get());
  }

  private SummaryInteractor summaryInteractor() {
    return new SummaryInteractor(bindsSummaryRepositoryProvider.get(), providesThreadPoolExecutorProvider.get(), providesHandlerProvider.get());
  }

  // Reads the first historic-data cache, the same repository that hasAskPriceInteractor receives.
  private HistoricDataInteractor historicDataInteractor() {
    return HistoricDataInteractor_Factory.newInstance(bindsHistoricDataRepositoryProvider.get(), providesThreadPoolExecutorProvider.get());
  }

  private RunIndicatorInteractor runIndicatorInteractor() {
    return new RunIndicatorInteractor(providesIndicatorsRepositoryProvider.get(), providesThreadPoolExecutorProvider.get(), providesHandlerProvider.get());
  }

  // Takes only the indicators repository, with no executor or Handler.
  private LoadMoreIndicatorDataInteractor loadMoreIndicatorDataInteractor() {
    return LoadMoreIndicatorDataInteractor_Factory.newInstance(providesIndicatorsRepositoryProvider.get());
  }

  // Like loadMoreIndicatorDataInteractor, it is built around the single cached indicators
  // repository that ChartFragment also receives directly.
  private GetDataFromIndicatorAfterLoadMoreHistoricalData getDataFromIndicatorAfterLoadMoreHistoricalData() {
    return GetDataFromIndicatorAfterLoadMoreHistoricalData_Factory.newInstance(providesIndicatorsRepositoryProvider.get());
  }

  private UpdateIndicatorInteractor updateIndicatorInteractor() {
    return UpdateIndicatorInteractor_Factory.newInstance(providesIndicatorsRepositoryProvider.get(), providesThreadPoolExecutorProvider.get());
  }

  private GetDataFromIndicatorInteractor getDataFromIndicatorInteractor() {
    return GetDataFromIndicatorInteractor_Factory.newInstance(providesIndicatorsRepositoryProvider.get(), providesThreadPoolExecutorProvider.get());
  }

  // Also takes only the repository. It works on the same cached IndicatorsRepository as the other
  // indicator interactors in ChartFragment.
  private StopAllActiveIndicatorsInteractor stopAllActiveIndicatorsInteractor() {
    return StopAllActiveIndicatorsInteractor_Factory.newInstance(providesIndicatorsRepositoryProvider.get());
  }

  // Shares the first historic-data cache with historicDataInteractor, so both ChartFragment fields
  // see one repository instance.
  private HasAskPriceInteractor hasAskPriceInteractor() {
    return new HasAskPriceInteractor(bindsHistoricDataRepositoryProvider.get(), providesThreadPoolExecutorProvider.get(), providesHandlerProvider.get());
  }

  // The order interactors (delete, change, limit, close, stop, market, entry, OCO, orders and
  // symbols) all read the single cached FCLiteOrdersRepository.
  private DeleteOrderInteractor deleteOrderInteractor() {
    return new DeleteOrderInteractor(bindsOrdersRepositoryProvider.get(), providesThreadPoolExecutorProvider.get());
  }

  private ChangeOrderInteractor changeOrderInteractor() {
    return ChangeOrderInteractor_Factory.newInstance(bindsOrdersRepositoryProvider.get(), providesThreadPoolExecutorProvider.get());
  }

  private LimitOrderInteractor limitOrderInteractor() {
    return new LimitOrderInteractor(bindsOrdersRepositoryProvider.get(), providesThreadPoolExecutorProvider.get());
  }

  private TradingSettingsInteractor tradingSettingsInteractor() {
    return new TradingSettingsInteractor(bindsSettingsRepositoryProvider.get(), providesThreadPoolExecutorProvider.get(), providesHandlerProvider.get());
  }

  // The commissions repository is cached. Every screen given this interactor, including the
  // single-trade fragments, shares it.
  private CalcCommissionInteractor calcCommissionInteractor() {
    return CalcCommissionInteractor_Factory.newInstance(bindsCommissionsRepositoryProvider.get(), providesThreadPoolExecutorProvider.get(), providesHandlerProvider.get());
  }

  private CloseOrderInteractor closeOrderInteractor() {
    return new CloseOrderInteractor(bindsOrdersRepositoryProvider.get(), providesThreadPoolExecutorProvider.get());
  }

  private OpenPosInteractor openPosInteractor() {
    return OpenPosInteractor_Factory.newInstance(bindsFCLiteOpenPositionRepositoryProvider.get(), providesThreadPoolExecutorProvider.get(), providesHandlerProvider.get());
  }

  private StopOrderInteractor stopOrderInteractor() {
    return StopOrderInteractor_Factory.newInstance(bindsOrdersRepositoryProvider.get(), providesThreadPoolExecutorProvider.get());
  }

  // Unlike add, delete and toggle, this interactor uses the cached alerts repository rather than a
  // fresh one from alertsRepository().
  private ListAlertsInteractor listAlertsInteractor() {
    return new ListAlertsInteractor(providesAlertsRepositoryProvider.get(), providesThreadPoolExecutorProvider.get(), providesHandlerProvider.get());
  }

  private ToggleAlertInteractor toggleAlertInteractor() {
    return new ToggleAlertInteractor(alertsRepository(), providesThreadPoolExecutorProvider.get());
  }

  private ClosedPosInteractor closedPosInteractor() {
    return ClosedPosInteractor_Factory.newInstance(bindsClosePositionRepositoryProvider.get(), providesThreadPoolExecutorProvider.get(), providesHandlerProvider.get());
  }

  // Note the argument order: executor first, then a new CalendarRepository built on every call,
  // then the Handler.
  private CalendarInteractor calendarInteractor() {
    return new CalendarInteractor(providesThreadPoolExecutorProvider.get(), new CalendarRepository(), providesHandlerProvider.get());
  }

  private GetOfferListInteractor getOfferListInteractor() {
    return GetOfferListInteractor_Factory.newInstance(bindsOffersLiteRepositoryProvider.get(), providesThreadPoolExecutorProvider.get(), providesHandlerProvider.get());
  }

  // Constructs a DbHelper directly instead of reading providesDbHelperProvider, so this interactor
  // does not share the cached DbHelper used by the instruments and offers repositories.
  private AddDbOffersInteractor addDbOffersInteractor() {
    return new AddDbOffersInteractor(new DbHelper(), providesThreadPoolExecutorProvider.get(), providesHandlerProvider.get());
  }

  private OrdersInteractor ordersInteractor() {
    return new OrdersInteractor(bindsOrdersRepositoryProvider.get(), providesThreadPoolExecutorProvider.get(), providesHandlerProvider.get());
  }

  // Takes the cached account repository rather than an offers repository. CreateOrder, OCO,
  // OfferDetails and ChangeOrder screens receive it.
  private GetOfferDetailsInteractor getOfferDetailsInteractor() {
    return GetOfferDetailsInteractor_Factory.newInstance(bindsAccountsRepositoryProvider.get(), providesThreadPoolExecutorProvider.get(), providesHandlerProvider.get());
  }

  private MarketOrderInteractor marketOrderInteractor() {
    return new MarketOrderInteractor(bindsOrdersRepositoryProvider.get(), providesThreadPoolExecutorProvider.get());
  }

  private EntryOrderInteractor entryOrderInteractor() {
    return new EntryOrderInteractor(bindsOrdersRepositoryProvider.get(), providesThreadPoolExecutorProvider.get());
  }

  private OCOOrderInteractor oCOOrderInteractor() {
    return OCOOrderInteractor_Factory.newInstance(bindsOrdersRepositoryProvider.get(), providesThreadPoolExecutorProvider.get());
  }

  // providesGetTokenRepositoryProvider caches the GetUrlRepository built from the helper and
  // Handler. MainActivity is the only screen given this interactor.
  private GetUrlInteractor getUrlInteractor() {
    return GetUrlInteractor_Factory.newInstance(providesGetTokenRepositoryProvider.get(), providesThreadPoolExecutorProvider.get());
  }

  private ReportsInteractor reportsInteractor() {
    return ReportsInteractor_Factory.newInstance(bindsReportsRepositoryProvider.get(), providesThreadPoolExecutorProvider.get());
  }

  // Builds a new DownloadRepository on every call. It is used only by ReportsActivity.
  private GetPdfInteractor getPdfInteractor() {
    return new GetPdfInteractor(new DownloadRepository(), providesThreadPoolExecutorProvider.get(), providesHandlerProvider.get());
  }

  private ArticlesInteractor articlesInteractor() {
    return new ArticlesInteractor(providesArticlesRepositoryProvider.get(), providesThreadPoolExecutorProvider.get(), providesHandlerProvider.get());
  }

  private GetSubbedInstrumentsInteractor getSubbedInstrumentsInteractor() {
    return new GetSubbedInstrumentsInteractor(bindsInstrumentsRepositoryProvider.get(), providesThreadPoolExecutorProvider.get(), providesHandlerProvider.get());
  }

  // Shares the cached account repository with getOfferDetailsInteractor. AccountFragment is its
  // only consumer.
  private AccountInteractor accountInteractor() {
    return AccountInteractor_Factory.newInstance(bindsAccountsRepositoryProvider.get(), providesThreadPoolExecutorProvider.get(), providesHandlerProvider.get());
  }

  // Wires providers in dependency order. Each create call captures the current value of every
  // provider field it is given, so a field must be assigned before it is passed on; one read while
  // still null would be stored as null. Only the two DelegateFactory placeholders let a provider
  // be handed out before its real source exists. No bound object is constructed here; each is
  // built on its first get.
  private void initialize(final CommonUtilsModule commonUtilsModuleParam, final CommonRepositoryModule commonRepositoryModuleParam, final FCIndicatorModule fCIndicatorModuleParam, final FCLiteMapperModule fCLiteMapperModuleParam, final FCLiteUtilsModule fCLiteUtilsModuleParam, final Context applicationParam) {
    // The helper factory has no inputs. The DoubleCheck makes the helper a single shared instance,
    // and it is assigned first because most later factories capture it.
    this.bindsForexConnectLiteHelperProvider = DoubleCheck.provider((Provider) ForexConnectLiteHelper_Factory.create());
    this.fCLiteApiUIHelperProvider = FCLiteApiUIHelper_Factory.create(bindsForexConnectLiteHelperProvider);
    // The UI helper is cached on top of the cached ForexConnect Lite helper. getApiUIHelper and
    // the screens that take an IApiUIHelper all receive this one object.
    this.bindsApiUIHelperProvider = DoubleCheck.provider((Provider) fCLiteApiUIHelperProvider);
    // CommonUtilsModule supplies the Handler, SharedPrefsUtil and ThreadPoolExecutor. Each is
    // DoubleCheck-wrapped, so each module method runs at most once per component.
    this.providesHandlerProvider = DoubleCheck.provider(CommonUtilsModule_ProvidesHandlerFactory
        .create(commonUtilsModuleParam));
    this.providesSharedPrefsUtilsProvider = DoubleCheck
        .provider(CommonUtilsModule_ProvidesSharedPrefsUtilsFactory
            .create(commonUtilsModuleParam));
    // The login repository factory captures the helper, Handler and preferences providers, which
    // is why those three are assigned above it.
    this.loginLiteRepositoryProvider = LoginLiteRepository_Factory
        .create(bindsForexConnectLiteHelperProvider, providesHandlerProvider, 
        providesSharedPrefsUtilsProvider);
    this.bindsLoginRepositoryProvider = DoubleCheck.provider((Provider) loginLiteRepositoryProvider);
    // The executor is assigned here, after the login repository that does not need it, and before
    // the interactor factories below that capture it.
    this.providesThreadPoolExecutorProvider = DoubleCheck
        .provider(CommonUtilsModule_ProvidesThreadPoolExecutorFactory
            .create(commonUtilsModuleParam));
    // The country-map repository factory takes no inputs. It is cached for
    // getCountryMappingsInteractor.
    this.providesCountryMapRepositoryProvider = DoubleCheck
        .provider((Provider) CountryMapRepository_Factory.create());
    this.pushRepositoryProvider = PushRepository_Factory.create(bindsForexConnectLiteHelperProvider);
    this.bindsPushRepositoryProvider = DoubleCheck.provider((Provider) pushRepositoryProvider);
    // Interactor factories such as these are not cached. They exist so LoginActivity can receive
    // them through DoubleCheck.lazy and build each interactor only when first used.
    this.pushyTokenInteractorProvider = PushyTokenInteractor_Factory
        .create(bindsPushRepositoryProvider, providesThreadPoolExecutorProvider, providesHandlerProvider);
    this.bindTokenInteractorProvider = BindTokenInteractor_Factory
        .create(bindsPushRepositoryProvider, providesThreadPoolExecutorProvider, providesHandlerProvider);
    this.tokenLoginInteractorProvider = TokenLoginInteractor_Factory
        .create(bindsLoginRepositoryProvider, providesThreadPoolExecutorProvider);
    this.loginInteractorProvider = LoginInteractor_Factory
        .create(bindsLoginRepositoryProvider, providesThreadPoolExecutorProvider);
    this.cancelLoginInteractorProvider = CancelLoginInteractor_Factory
        .create(bindsLoginRepositoryProvider, providesThreadPoolExecutorProvider);
    this.getTopicsInteractorProvider = GetTopicsInteractor_Factory
        .create(bindsPushRepositoryProvider, providesThreadPoolExecutorProvider, providesHandlerProvider);
    this.changePushLanguageInteractorProvider = ChangePushLanguageInteractor_Factory
        .create(bindsPushRepositoryProvider, providesThreadPoolExecutorProvider);
    this.postSubscriptionInteractorProvider = PostSubscriptionInteractor_Factory
        .create(bindsPushRepositoryProvider, providesThreadPoolExecutorProvider, providesHandlerProvider);
    // InstanceFactory.create rejects a null Context; Builder.application has already checked this
    // before construction.
    this.applicationProvider = InstanceFactory.create(applicationParam);
    this.filesUtilProvider = FilesUtil_Factory.create(applicationProvider);
    // The cached files utility feeds the categories repository just below and the indicators
    // repository later on, so both share one FilesUtil.
    this.providesPriceUtilsProvider = DoubleCheck.provider((Provider) filesUtilProvider);
    this.categoriesRepositoryProvider = CategoriesRepository_Factory.create(providesPriceUtilsProvider);
    this.providesCategoriesRepositoryProvider = DoubleCheck.provider((Provider) categoriesRepositoryProvider);
    this.getCategoriesAndSymbolsInteractorProvider = GetCategoriesAndSymbolsInteractor_Factory
        .create(providesCategoriesRepositoryProvider, providesThreadPoolExecutorProvider);
    this.settingsRepositoryProvider = SettingsRepository_Factory.create(bindsForexConnectLiteHelperProvider);
    this.bindsSettingsRepositoryProvider = DoubleCheck.provider((Provider) settingsRepositoryProvider);
    this.providesDemoRegisterRepositoryProvider = DoubleCheck
        .provider((Provider) DemoRegisterRepository_Factory.create());
    // The DbHelper factory takes no inputs. Caching it lets the instruments and offers
    // repositories share a single helper.
    this.providesDbHelperProvider = DoubleCheck.provider((Provider) DbHelper_Factory.create());
    this.instrumentsRepositoryProvider = InstrumentsRepository_Factory
        .create(bindsForexConnectLiteHelperProvider, providesDbHelperProvider);
    this.bindsInstrumentsRepositoryProvider = DoubleCheck.provider((Provider) instrumentsRepositoryProvider);
    // Open-positions chain: the base mapper feeds the info mapper. The info mapper and Handler
    // feed the change-listener factory, which is wrapped as an interface factory, and the
    // repository takes the mapper and that listener factory.
    this.providesOpenPositionMapperProvider = FCLiteMapperModule_ProvidesOpenPositionMapperFactory
        .create(fCLiteMapperModuleParam, bindsForexConnectLiteHelperProvider);
    this.providesMapperOpenPositionInfoProvider = FCLiteMapperModule_ProvidesMapperOpenPositionInfoFactory
        .create(fCLiteMapperModuleParam, bindsForexConnectLiteHelperProvider, providesOpenPositionMapperProvider);
    this.fCLiteOpenPositionChangeListenerProvider = FCLiteOpenPositionChangeListener_Factory
        .create(providesMapperOpenPositionInfoProvider, providesHandlerProvider);
    // _Impl.create turns the concrete listener factory into a provider of
    // IFCLiteOpenPositionChangeListenerFactory, which the open-positions repository receives.
    this.iFCLiteOpenPositionChangeListenerFactoryProvider = IFCLiteOpenPositionChangeListenerFactory_Impl
        .create(fCLiteOpenPositionChangeListenerProvider);
    this.openPositionsLiteRepositoryProvider = OpenPositionsLiteRepository_Factory
        .create(bindsForexConnectLiteHelperProvider, 
        providesOpenPositionMapperProvider, iFCLiteOpenPositionChangeListenerFactoryProvider, providesHandlerProvider);
    this.bindsFCLiteOpenPositionRepositoryProvider = DoubleCheck.provider((Provider) openPositionsLiteRepositoryProvider);
    // Orders chain: the order mapper feeds the info mapper. Two separate listener factories, one
    // for order creation and one for order changes, are wrapped as interface factories and both
    // passed to the orders repository.
    this.providesOrderMapperProvider = FCLiteMapperModule_ProvidesOrderMapperFactory
        .create(fCLiteMapperModuleParam, bindsForexConnectLiteHelperProvider);
    this.fCLiteOrderCreateChangeListenerProvider = FCLiteOrderCreateChangeListener_Factory
        .create(bindsForexConnectLiteHelperProvider, providesHandlerProvider);
    this.iFCLiteOrderCreateChangeListenerFactoryProvider = IFCLiteOrderCreateChangeListenerFactory_Impl
        .create(fCLiteOrderCreateChangeListenerProvider);
    this.providesOrderInfoMapperProvider = FCLiteMapperModule_ProvidesOrderInfoMapperFactory
        .create(fCLiteMapperModuleParam, bindsForexConnectLiteHelperProvider, providesOrderMapperProvider);
    this.fCLiteOrderChangeListenerProvider = FCLiteOrderChangeListener_Factory
        .create(providesHandlerProvider, providesOrderInfoMapperProvider);
    this.iFCLiteOrderChangeListenerFactoryProvider = IFCLiteOrderChangeListenerFactory_Impl
        .create(fCLiteOrderChangeListenerProvider);
    this.fCLiteOrdersRepositoryProvider = FCLiteOrdersRepository_Factory
        .create(bindsForexConnectLiteHelperProvider, providesHandlerProvider, 
        providesOrderMapperProvider, iFCLiteOrderCreateChangeListenerFactoryProvider, iFCLiteOrderChangeListenerFactoryProvider);
    this.bindsOrdersRepositoryProvider = DoubleCheck.provider((Provider) fCLiteOrdersRepositoryProvider);
    // The offer mapper here is unscoped and reaches only the cached offers repository.
    // offersLiteRepository() gets its mapper by calling the module directly instead.
    this.providesOfferMapperProvider = FCLiteMapperModule_ProvidesOfferMapperFactory
        .create(fCLiteMapperModuleParam, bindsForexConnectLiteHelperProvider);
    this.offersLiteRepositoryProvider = OffersLiteRepository_Factory
        .create(bindsForexConnectLiteHelperProvider, providesOfferMapperProvider, providesHandlerProvider, providesDbHelperProvider);
    this.bindsOffersLiteRepositoryProvider = DoubleCheck.provider((Provider) offersLiteRepositoryProvider);
    // The indicators repository and the indicore callbacks depend on each other; the delegate is set further down.
    this.providesIndicatorsRepositoryProvider = new DelegateFactory<>();
    // Captures the unset placeholder. DelegateFactory.get throws IllegalStateException until
    // setDelegate runs, but nothing can call get before initialize finishes.
    this.indicoreHistoryCallbackProvider = IndicoreHistoryCallback_Factory
        .create(providesIndicatorsRepositoryProvider, providesThreadPoolExecutorProvider);
    // Wraps the concrete callback factory in a provider of IndicoreHistoryCallback.Factory; the
    // timer callback is wrapped the same way just below.
    this.factoryProvider = IndicoreHistoryCallback_Factory_Impl.create(indicoreHistoryCallbackProvider);
    this.indicoreTimerCallbackProvider = IndicoreTimerCallback_Factory
        .create(providesIndicatorsRepositoryProvider, providesThreadPoolExecutorProvider);
    this.factoryProvider2 = IndicoreTimerCallback_Factory_Impl.create(indicoreTimerCallbackProvider);
    // The instrument info provider is unscoped. The price-history provider and
    // ForexConnectLiteServices capture it, and it is built along with the cached services object.
    this.fCLiteInstrumentInfoProvider = FCLiteInstrumentInfoProvider_Factory
        .create(bindsForexConnectLiteHelperProvider);
    // The historical data check and the history response listener also form a cycle.
    this.fCLiteHistoricalDataCheckProvider = new DelegateFactory<>();
    // The listener factory captures the still-unset check placeholder and a time-convertor
    // factory.
    this.fCLiteHistoryResponseListenerProvider = FCLiteHistoryResponseListener_Factory
        .create((Provider) fCLiteHistoricalDataCheckProvider, (Provider) FCLiteTimeConvertor_Factory.create());
    // The delegate is the plain factory, not a DoubleCheck, so each get on this placeholder builds
    // a new check. setDelegate throws if called a second time on the same placeholder.
    DelegateFactory.setDelegate(fCLiteHistoricalDataCheckProvider, 
        FCLiteHistoricalDataCheck_Factory.create(bindsForexConnectLiteHelperProvider, (Provider) fCLiteHistoryResponseListenerProvider));
    // Captures the helper, a price-history utility factory, the instrument info provider, the
    // historical-data-check placeholder and another time-convertor factory. None of these is
    // cached on its own.
    this.fCLitePriceHistoryProvider = FCLitePriceHistoryProvider_Factory
        .create(bindsForexConnectLiteHelperProvider, (Provider) PriceHistoryUtil_Factory.create(), 
        (Provider) fCLiteInstrumentInfoProvider, (Provider) fCLiteHistoricalDataCheckProvider, 
        (Provider) FCLiteTimeConvertor_Factory.create());
    this.fCLiteTradeServerParametersProvider = FCLiteTradeServerParametersProvider_Factory
        .create(bindsForexConnectLiteHelperProvider);
    // Composes the three bridge providers. Because bindsForexConnectServicesProvider caches the
    // result, its parts are built once, together with it.
    this.forexConnectLiteServicesProvider = ForexConnectLiteServices_Factory
        .create((Provider) fCLiteInstrumentInfoProvider, (Provider) fCLitePriceHistoryProvider, 
        (Provider) fCLiteTradeServerParametersProvider);
    this.bindsForexConnectServicesProvider = DoubleCheck.provider((Provider) forexConnectLiteServicesProvider);
    // Forex helper from FCLiteUtilsModule over the cached ForexConnect Lite helper. It is cached
    // and passed to the indicator host.
    this.providesForexHelperProvider = DoubleCheck
        .provider(FCLiteUtilsModule_ProvidesForexHelperFactory
            .create(fCLiteUtilsModuleParam, bindsForexConnectLiteHelperProvider));
    // The host provider is not cached. It captures both callback factories, the cached services
    // and the forex helper, and feeds IndicatorsHelper, which is cached below.
    this.providesCalculateIndicatorsHostProvider = FCIndicatorModule_ProvidesCalculateIndicatorsHostFactory
        .create(fCIndicatorModuleParam, factoryProvider, factoryProvider2, bindsForexConnectServicesProvider, providesForexHelperProvider);
    this.indicatorsHelperProvider = IndicatorsHelper_Factory.create(providesCalculateIndicatorsHostProvider);
    this.bindsIndicatorsHelperProvider = DoubleCheck.provider((Provider) indicatorsHelperProvider);
    // Real indicators repository factory over the cached indicators helper and files utility. It
    // depends on the host, which depends on the callbacks, which depend on the placeholder.
    this.indicatorsRepositoryProvider = IndicatorsRepository_Factory
        .create(bindsIndicatorsHelperProvider, providesPriceUtilsProvider);
    // Closes the cycle. The delegate is a DoubleCheck, so the placeholder and everything that
    // captured it return one cached IndicatorsRepository, including ChartFragment and the indicore
    // callbacks.
    DelegateFactory.setDelegate(providesIndicatorsRepositoryProvider, DoubleCheck.provider((Provider) indicatorsRepositoryProvider));
    this.providesSummaryMapperProvider = FCLiteMapperModule_ProvidesSummaryMapperFactory
        .create(fCLiteMapperModuleParam, bindsForexConnectLiteHelperProvider);
    // The summary repository takes the helper and an unscoped summary mapper.
    // bindsSummaryRepositoryProvider caches it for summaryInteractor and singleSummaryInteractor.
    this.fCLiteSummaryRepositoryProvider = FCLiteSummaryRepository_Factory
        .create(bindsForexConnectLiteHelperProvider, providesSummaryMapperProvider);
    this.bindsSummaryRepositoryProvider = DoubleCheck.provider((Provider) fCLiteSummaryRepositoryProvider);
    this.providesTimeframeToDataMapperProvider = FCLiteMapperModule_ProvidesTimeframeToDataMapperFactory
        .create(fCLiteMapperModuleParam);
    this.providesHistoricDataMapperProvider = FCLiteMapperModule_ProvidesHistoricDataMapperFactory
        .create(fCLiteMapperModuleParam);
    // Callback factory over the Handler and historic-data mapper, wrapped as
    // IFCPriceHistoryManagerCallbackFactory for the historic data repository.
    this.fCLitePriceHistoryManagerCallbackProvider = FCLitePriceHistoryManagerCallback_Factory
        .create(providesHandlerProvider, providesHistoricDataMapperProvider);
    this.iFCPriceHistoryManagerCallbackFactoryProvider = IFCPriceHistoryManagerCallbackFactory_Impl
        .create(fCLitePriceHistoryManagerCallbackProvider);
    // The historic data repository takes the helper, timeframe mapper, callback factory,
    // historic-data mapper and Handler. It is plain here and gains caching only through the two
    // DoubleChecks that wrap it.
    this.fCLiteHistoricDataRepositoryProvider = FCLiteHistoricDataRepository_Factory
        .create(bindsForexConnectLiteHelperProvider, 
        providesTimeframeToDataMapperProvider, iFCPriceHistoryManagerCallbackFactoryProvider, providesHistoricDataMapperProvider, providesHandlerProvider);
    // First DoubleCheck over the historic data factory. Its instance serves
    // lowHighHistoryInteractor and, through it, HistoryDialogFragment.
    this.bindsHistoricTimeFramePriceRepositoryProvider = DoubleCheck.provider((Provider) fCLiteHistoricDataRepositoryProvider);
    // FCServicesHelper captures the cached ForexConnectLiteServices. The cached helper is given to
    // HistoryDialogFragment.
    this.fCServicesHelperProvider = FCServicesHelper_Factory
        .create(bindsForexConnectServicesProvider);
    this.bindsFCServicesHelperProvider = DoubleCheck.provider((Provider) fCServicesHelperProvider);
    // Second DoubleCheck over the same factory. It caches a separate FCLiteHistoricDataRepository
    // for historicDataInteractor and hasAskPriceInteractor.
    this.bindsHistoricDataRepositoryProvider = DoubleCheck.provider((Provider) fCLiteHistoricDataRepositoryProvider);
    this.fCLiteCommissionsRepositoryProvider = FCLiteCommissionsRepository_Factory
        .create(providesHandlerProvider, 
        bindsForexConnectLiteHelperProvider);
    this.bindsCommissionsRepositoryProvider = DoubleCheck.provider((Provider) fCLiteCommissionsRepositoryProvider);
    // CommonRepositoryModule exposes the cached orders repository as
    // IBaseTradeRepository<OrderModel>, and the result is cached again. SingleOrderFragment is its
    // consumer.
    this.providesOrderRepositoryProvider = DoubleCheck
        .provider(CommonRepositoryModule_ProvidesOrderRepositoryFactory
            .create(commonRepositoryModuleParam, bindsOrdersRepositoryProvider));
    // Plain alerts factory, cached once below for listAlertsInteractor. The other alert
    // interactors bypass it through alertsRepository().
    this.alertsRepositoryProvider = AlertsRepository_Factory.create(bindsForexConnectLiteHelperProvider);
    this.providesAlertsRepositoryProvider = DoubleCheck.provider((Provider) alertsRepositoryProvider);
    // Closed-positions chain: the base mapper feeds the info mapper, and the repository takes the
    // helper, Handler and both mappers.
    this.providesClosedPositionMapperProvider = FCLiteMapperModule_ProvidesClosedPositionMapperFactory
        .create(fCLiteMapperModuleParam, bindsForexConnectLiteHelperProvider);
    this.providesMapperClosedPositionInfoProvider = FCLiteMapperModule_ProvidesMapperClosedPositionInfoFactory
        .create(fCLiteMapperModuleParam, bindsForexConnectLiteHelperProvider, providesClosedPositionMapperProvider);
    this.fCLiteClosePositionRepositoryProvider = FCLiteClosePositionRepository_Factory
        .create(bindsForexConnectLiteHelperProvider, providesHandlerProvider, 
        providesClosedPositionMapperProvider, providesMapperClosedPositionInfoProvider);
    this.bindsClosePositionRepositoryProvider = DoubleCheck.provider((Provider) fCLiteClosePositionRepositoryProvider);
    this.providesAccountMapperProvider = FCLiteMapperModule_ProvidesAccountMapperFactory
        .create(fCLiteMapperModuleParam);
    // The account snapshot callback takes the preferences and the unscoped account mapper. The
    // account repository receives its provider through a raw cast.
    this.fCLiteAccountSnapshotCallbackProvider = FCLiteAccountSnapshotCallback_Factory
        .create(providesSharedPrefsUtilsProvider, 
        providesAccountMapperProvider);
    this.accountLiteRepositoryProvider = AccountLiteRepository_Factory
        .create(bindsForexConnectLiteHelperProvider, providesAccountMapperProvider, 
        providesHandlerProvider, (Provider) fCLiteAccountSnapshotCallbackProvider);
    this.bindsAccountsRepositoryProvider = DoubleCheck.provider((Provider) accountLiteRepositoryProvider);
    // GetUrlRepository takes the helper and Handler and is cached as
    // providesGetTokenRepositoryProvider.
    this.getUrlRepositoryProvider = GetUrlRepository_Factory
        .create(bindsForexConnectLiteHelperProvider, providesHandlerProvider);
    this.providesGetTokenRepositoryProvider = DoubleCheck.provider((Provider) getUrlRepositoryProvider);
    this.fCLiteReportsRepositoryProvider = FCLiteReportsRepository_Factory
        .create(bindsForexConnectLiteHelperProvider, providesHandlerProvider);
    this.bindsReportsRepositoryProvider = DoubleCheck.provider((Provider) fCLiteReportsRepositoryProvider);
    // The articles repository factory takes no inputs; it is cached for articlesInteractor.
    this.providesArticlesRepositoryProvider = DoubleCheck.provider((Provider) ArticlesRepository_Factory.create());
    // The open-position, closed-position and summary repositories are re-exposed through
    // CommonRepositoryModule as IBaseTradeRepository views and each cached. The single-trade
    // detail fragments read these.
    this.providesOpenPositionRepositoryProvider = DoubleCheck.provider(CommonRepositoryModule_ProvidesOpenPositionRepositoryFactory
        .create(commonRepositoryModuleParam, bindsFCLiteOpenPositionRepositoryProvider));
    this.providesClosePositionRepositoryProvider = DoubleCheck
        .provider(CommonRepositoryModule_ProvidesClosePositionRepositoryFactory
            .create(commonRepositoryModuleParam, bindsClosePositionRepositoryProvider));
    this.providesSummaryRepositoryProvider = DoubleCheck.provider(CommonRepositoryModule_ProvidesSummaryRepositoryFactory
        .create(commonRepositoryModuleParam, bindsSummaryRepositoryProvider));
  }

  // Returns the cached FCLiteApiUIHelper, the same object the inject methods put into screens.
  @Override
  public IApiUIHelper getApiUIHelper() {
    return bindsApiUIHelperProvider.get();
  }

  // Each public inject overload forwards to a private method that sets fields on an object built
  // elsewhere. Every call builds a fresh set of interactors, so injecting the same target twice
  // replaces its interactors with new ones while cached collaborators stay the same.
  @Override
  public void inject(LoginActivity activity) {
    injectLoginActivity(activity);
  }

  @Override
  public void inject(TermsActivity activity) {
    injectTermsActivity(activity);
  }

  @Override
  public void inject(DemoRegisterActivity activity) {
    injectDemoRegisterActivity(activity);
  }

  @Override
  public void inject(SplashActivity activity) {
    injectSplashActivity(activity);
  }

  @Override
  public void inject(PushNotificationsActivity activity) {
    injectPushNotificationsActivity(activity);
  }

  @Override
  public void inject(CalendarDetailsActivity activity) {
    injectCalendarDetailsActivity(activity);
  }

  // Java picks the overload by the argument's static type. An activity passed as ABaseActivity
  // gets only the base fields, even if its class has its own injector.
  @Override
  public void inject(ABaseActivity activity) {
    injectABaseActivity(activity);
  }

  // Only the base-activity fields are set for this type; it has no injector of its own here.
  @Override
  public void inject(AForexKeyboardActivity activity) {
    injectAForexKeyboardActivity(activity);
  }

  @Override
  public void inject(ActionsActivity activity) {
    injectActionsActivity(activity);
  }

  @Override
  public void inject(EditOffersActivity activity) {
    injectEditOffersActivity(activity);
  }

  @Override
  public void inject(SearchActivity activity) {
    injectSearchActivity(activity);
  }

  @Override
  public void inject(AddIndicatorsActivity activity) {
    injectAddIndicatorsActivity(activity);
  }

  @Override
  public void inject(GeneralSettingsActivity activity) {
    injectGeneralSettingsActivity(activity);
  }

  @Override
  public void inject(ChartSettingsActivity activity) {
    injectChartSettingsActivity(activity);
  }

  @Override
  public void inject(SummaryDetailsActivity activity) {
    injectSummaryDetailsActivity(activity);
  }

  @Override
  public void inject(SettingsActivity activity) {
    injectSettingsActivity(activity);
  }

  @Override
  public void inject(ConfigureProxyActivity activity) {
    injectConfigureProxyActivity(activity);
  }

  @Override
  public void inject(AddAlertActivity activity) {
    injectAddAlertActivity(activity);
  }

  // ChartView is neither an activity nor a fragment. It receives a single event interactor and no
  // Handler.
  @Override
  public void inject(ChartView view) {
    injectChartView(view);
  }

  @Override
  public void inject(HistoryDialogFragment fragment) {
    injectHistoryDialogFragment(fragment);
  }

  // As with ABaseActivity, a fragment passed under this static type gets only the Handler,
  // whatever its runtime class.
  @Override
  public void inject(ABaseFragment fragment) {
    injectABaseFragment(fragment);
  }

  @Override
  public void inject(DiscoverFragment fragment) {
    injectDiscoverFragment(fragment);
  }

  @Override
  public void inject(SummaryFragment fragment) {
    injectSummaryFragment(fragment);
  }

  @Override
  public void inject(ChartFragment fragment) {
    injectChartFragment(fragment);
  }

  @Override
  public void inject(AddLimitFragment fragment) {
    injectAddLimitFragment(fragment);
  }

  // The nested single-trade fragments each have their own overload, because their injection adds a
  // repository specific to the trade kind.
  @Override
  public void inject(OrderDetailsActivity.SingleOrderFragment fragment) {
    injectSingleOrderFragment(fragment);
  }

  @Override
  public void inject(CloseOrderFragment fragment) {
    injectCloseOrderFragment(fragment);
  }

  @Override
  public void inject(CloseAllFragment fragment) {
    injectCloseAllFragment(fragment);
  }

  @Override
  public void inject(AddStopFragment fragment) {
    injectAddStopFragment(fragment);
  }

  @Override
  public void inject(AlertsFragment fragment) {
    injectAlertsFragment(fragment);
  }

  @Override
  public void inject(ClosedPositionsFragment fragment) {
    injectClosedPositionsFragment(fragment);
  }

  @Override
  public void inject(CalendarFragment fragment) {
    injectCalendarFragment(fragment);
  }

  @Override
  public void inject(OffersFragment fragment) {
    injectOffersFragment(fragment);
  }

  @Override
  public void inject(OpenPositionsFragment fragment) {
    injectOpenPositionsFragment(fragment);
  }

  @Override
  public void inject(OrdersFragment fragment) {
    injectOrdersFragment(fragment);
  }

  @Override
  public void inject(ClosedPosDetailsActivity activity) {
    injectClosedPosDetailsActivity(activity);
  }

  @Override
  public void inject(CreateOrderActivity activity) {
    injectCreateOrderActivity(activity);
  }

  @Override
  public void inject(OCOOrderActivity activity) {
    injectOCOOrderActivity(activity);
  }

  @Override
  public void inject(MainActivity activity) {
    injectMainActivity(activity);
  }

  @Override
  public void inject(OfferDetailsActivity activity) {
    injectOfferDetailsActivity(activity);
  }

  @Override
  public void inject(OpenPosDetailsActivity activity) {
    injectOpenPosDetailsActivity(activity);
  }

  @Override
  public void inject(OrderDetailsActivity activity) {
    injectOrderDetailsActivity(activity);
  }

  @Override
  public void inject(ReportsActivity activity) {
    injectReportsActivity(activity);
  }

  @Override
  public void inject(ArticlesFragment fragment) {
    injectArticlesFragment(fragment);
  }

  @Override
  public void inject(ChangeOrderFragment fragment) {
    injectChangeOrderFragment(fragment);
  }

  @Override
  public void inject(OpenPosDetailsActivity.SingleOpenPosFragment fragment) {
    injectSingleOpenPosFragment(fragment);
  }

  @Override
  public void inject(SingleOfferFragment fragment) {
    injectSingleOfferFragment(fragment);
  }

  @Override
  public void inject(ClosedPosDetailsActivity.SingleClosedPosFragment fragment) {
    injectSingleClosedPosFragment(fragment);
  }

  @Override
  public void inject(SummaryDetailsActivity.SingleSummaryFragment fragment) {
    injectSingleSummaryFragment(fragment);
  }

  @Override
  public void inject(AccountFragment fragment) {
    injectAccountFragment(fragment);
  }

  @Override
  public void inject(TechnicalAnalyzerFragment fragment) {
    injectTechnicalAnalyzerFragment(fragment);
  }

  // Base-activity fields are set first, then LoginActivity's own. DoubleCheck.lazy wraps each
  // unscoped interactor factory, so each Lazy builds its interactor on first get and returns that
  // one afterward; a later injection receives new Lazy objects.
  private LoginActivity injectLoginActivity(LoginActivity instance) {
    // The base-activity fields are session-status and logout interactors on the cached login
    // repository, the cached UI helper, a fresh event interactor and the shared Handler. Every
    // activity injection repeats this call.
    ABaseActivity_MembersInjector.injectInjection(instance, sessionStatusInteractor(), bindsApiUIHelperProvider.get(), mPMainEventInteractor(), providesHandlerProvider.get(), logoutInteractor());
    // Arguments must follow the injector's parameter order. mPMainEventInteractor() is called
    // again here, so this field and the base field hold different instances.
    LoginActivity_MembersInjector.injectInjection(instance, mPSimpleScreenDataInteractor(), getCountryMappingsInteractor(), checkConnectionInteractor(), checkVersionInteractor(), mPMainEventInteractor(), DoubleCheck.lazy(pushyTokenInteractorProvider), DoubleCheck.lazy(bindTokenInteractorProvider), pushNotificationsManager(), DoubleCheck.lazy(tokenLoginInteractorProvider), DoubleCheck.lazy(loginInteractorProvider), DoubleCheck.lazy(cancelLoginInteractorProvider), DoubleCheck.lazy(getTopicsInteractorProvider), DoubleCheck.lazy(changePushLanguageInteractorProvider), DoubleCheck.lazy(postSubscriptionInteractorProvider), DoubleCheck.lazy(getCategoriesAndSymbolsInteractorProvider), systemSettingsInteractor(), segmentIdentifyInteractor(), segmentLogInteractor(), getEndpointsTokenInteractor());
    return instance;
  }

  private TermsActivity injectTermsActivity(TermsActivity instance) {
    ABaseActivity_MembersInjector.injectInjection(instance, sessionStatusInteractor(), bindsApiUIHelperProvider.get(), mPMainEventInteractor(), providesHandlerProvider.get(), logoutInteractor());
    // Besides base fields, Terms gets location and ID interactors, the cached files utility and an
    // identify interactor.
    TermsActivity_MembersInjector.injectInjection(instance, getADIDInteractor(), getLocationInteractor(), providesPriceUtilsProvider.get(), segmentIdentifyInteractor());
    return instance;
  }

  private DemoRegisterActivity injectDemoRegisterActivity(DemoRegisterActivity instance) {
    ABaseActivity_MembersInjector.injectInjection(instance, sessionStatusInteractor(), bindsApiUIHelperProvider.get(), mPMainEventInteractor(), providesHandlerProvider.get(), logoutInteractor());
    // The demo-register interactor here shares the cached demo-register repository across
    // injections.
    DemoRegisterActivity_MembersInjector.injectInjection(instance, getLocationInteractor(), mPSimpleScreenDataInteractor(), mPDemoEventInteractor(), demoRegisterInteractor(), segmentIdentifyInteractor(), segmentLogInteractor());
    return instance;
  }

  private SplashActivity injectSplashActivity(SplashActivity instance) {
    ABaseActivity_MembersInjector.injectInjection(instance, sessionStatusInteractor(), bindsApiUIHelperProvider.get(), mPMainEventInteractor(), providesHandlerProvider.get(), logoutInteractor());
    // Splash reuses the country-mapping path also given to LoginActivity, each time with a fresh
    // interactor.
    SplashActivity_MembersInjector.injectInjection(instance, mPSimpleScreenDataInteractor(), getCountryMappingsInteractor(), mPMainEventInteractor(), segmentLogInteractor());
    return instance;
  }

  private PushNotificationsActivity injectPushNotificationsActivity(
      PushNotificationsActivity instance) {
    ABaseActivity_MembersInjector.injectInjection(instance, sessionStatusInteractor(), bindsApiUIHelperProvider.get(), mPMainEventInteractor(), providesHandlerProvider.get(), logoutInteractor());
    // The cached UI helper is passed twice, once to the base fields and once to this activity's
    // own field; both receive the same object.
    PushNotificationsActivity_MembersInjector.injectInjection(instance, pushNotificationsManager(), mPMainScreenDataInteractor(), getTopicsInteractor(), postSubscriptionInteractor(), getSubscriptionsInteractor(), optiMoveInteractor(), bindsApiUIHelperProvider.get());
    return instance;
  }

  private CalendarDetailsActivity injectCalendarDetailsActivity(CalendarDetailsActivity instance) {
    ABaseActivity_MembersInjector.injectInjection(instance, sessionStatusInteractor(), bindsApiUIHelperProvider.get(), mPMainEventInteractor(), providesHandlerProvider.get(), logoutInteractor());
    CalendarDetailsActivity_MembersInjector.injectInjection(instance, mPMainScreenDataInteractor(), mPMainEventInteractor());
    return instance;
  }

  private ABaseActivity injectABaseActivity(ABaseActivity instance) {
    // Same base call as every activity injection, with nothing added.
    ABaseActivity_MembersInjector.injectInjection(instance, sessionStatusInteractor(), bindsApiUIHelperProvider.get(), mPMainEventInteractor(), providesHandlerProvider.get(), logoutInteractor());
    return instance;
  }

  private AForexKeyboardActivity injectAForexKeyboardActivity(AForexKeyboardActivity instance) {
    ABaseActivity_MembersInjector.injectInjection(instance, sessionStatusInteractor(), bindsApiUIHelperProvider.get(), mPMainEventInteractor(), providesHandlerProvider.get(), logoutInteractor());
    return instance;
  }

  private ActionsActivity injectActionsActivity(ActionsActivity instance) {
    ABaseActivity_MembersInjector.injectInjection(instance, sessionStatusInteractor(), bindsApiUIHelperProvider.get(), mPMainEventInteractor(), providesHandlerProvider.get(), logoutInteractor());
    ActionsActivity_MembersInjector.injectInjection(instance, mPMainScreenDataInteractor());
    return instance;
  }

  private EditOffersActivity injectEditOffersActivity(EditOffersActivity instance) {
    ABaseActivity_MembersInjector.injectInjection(instance, sessionStatusInteractor(), bindsApiUIHelperProvider.get(), mPMainEventInteractor(), providesHandlerProvider.get(), logoutInteractor());
    // The categories, trades, symbols and cached-offers interactors here share their underlying
    // cached repositories with the same interactors on other screens.
    EditOffersActivity_MembersInjector.injectInjection(instance, updateCategoriesInteractor(), checkTradesInteractor(), symbolsInteractor(), getCachedOffersInteractor(), bindsApiUIHelperProvider.get());
    return instance;
  }

  private SearchActivity injectSearchActivity(SearchActivity instance) {
    ABaseActivity_MembersInjector.injectInjection(instance, sessionStatusInteractor(), bindsApiUIHelperProvider.get(), mPMainEventInteractor(), providesHandlerProvider.get(), logoutInteractor());
    // Removal and subscription interactors use the cached offers and instruments repositories
    // respectively.
    SearchActivity_MembersInjector.injectInjection(instance, symbolsInteractor(), removeSubscriptionsInteractor(), subscriptionsInteractor(), updateCategoriesInteractor(), checkTradesInteractor(), mPMainScreenDataInteractor(), getInstrumentDescInteractor());
    return instance;
  }

  private AddIndicatorsActivity injectAddIndicatorsActivity(AddIndicatorsActivity instance) {
    ABaseActivity_MembersInjector.injectInjection(instance, sessionStatusInteractor(), bindsApiUIHelperProvider.get(), mPMainEventInteractor(), providesHandlerProvider.get(), logoutInteractor());
    // The indicator-list interactor reads the shared cached IndicatorsRepository.
    AddIndicatorsActivity_MembersInjector.injectInjection(instance, loadIndicatorsInteractor());
    return instance;
  }

  private GeneralSettingsActivity injectGeneralSettingsActivity(GeneralSettingsActivity instance) {
    // Only the base-activity fields are set; this type has no injector of its own in this class.
    ABaseActivity_MembersInjector.injectInjection(instance, sessionStatusInteractor(), bindsApiUIHelperProvider.get(), mPMainEventInteractor(), providesHandlerProvider.get(), logoutInteractor());
    return instance;
  }

  private ChartSettingsActivity injectChartSettingsActivity(ChartSettingsActivity instance) {
    ABaseActivity_MembersInjector.injectInjection(instance, sessionStatusInteractor(), bindsApiUIHelperProvider.get(), mPMainEventInteractor(), providesHandlerProvider.get(), logoutInteractor());
    // Gets the cached UI helper a second time for its own field; it is the same object as in the
    // base fields.
    ChartSettingsActivity_MembersInjector.injectInjection(instance, bindsApiUIHelperProvider.get());
    return instance;
  }

  private SummaryDetailsActivity injectSummaryDetailsActivity(SummaryDetailsActivity instance) {
    // Details activities are injected in three layers: base activity, then ABaseDetailsActivity,
    // then the concrete class. Each layer calls the factory methods anew.
    ABaseActivity_MembersInjector.injectInjection(instance, sessionStatusInteractor(), bindsApiUIHelperProvider.get(), mPMainEventInteractor(), providesHandlerProvider.get(), logoutInteractor());
    // The details layer gets screen-data and event interactors, an offer-update interactor on its
    // own private offers repository, and a tip-ranks URL interactor.
    ABaseDetailsActivity_MembersInjector.injectInjection(instance, mPMainScreenDataInteractor(), mPMainEventInteractor(), offerUpdateInteractor(), getTipRanksUrlInteractor());
    // Summary details add an open-position count interactor and a single-summary interactor over
    // the cached summary repository.
    SummaryDetailsActivity_MembersInjector.injectInjection(instance, openPosCountInteractor(), singleSummaryInteractor());
    return instance;
  }

  private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
    ABaseActivity_MembersInjector.injectInjection(instance, sessionStatusInteractor(), bindsApiUIHelperProvider.get(), mPMainEventInteractor(), providesHandlerProvider.get(), logoutInteractor());
    SettingsActivity_MembersInjector.injectInjection(instance, mPMainScreenDataInteractor());
    return instance;
  }

  private ConfigureProxyActivity injectConfigureProxyActivity(ConfigureProxyActivity instance) {
    ABaseActivity_MembersInjector.injectInjection(instance, sessionStatusInteractor(), bindsApiUIHelperProvider.get(), mPMainEventInteractor(), providesHandlerProvider.get(), logoutInteractor());
    // The proxy test interactor runs against the cached login repository.
    ConfigureProxyActivity_MembersInjector.injectInjection(instance, testConnectionInteractor());
    return instance;
  }

  private AddAlertActivity injectAddAlertActivity(AddAlertActivity instance) {
    ABaseActivity_MembersInjector.injectInjection(instance, sessionStatusInteractor(), bindsApiUIHelperProvider.get(), mPMainEventInteractor(), providesHandlerProvider.get(), logoutInteractor());
    // The add and delete alert interactors each wrap a separately constructed AlertsRepository.
    AddAlertActivity_MembersInjector.injectInjection(instance, mPMainScreenDataInteractor(), mPMainEventInteractor(), getCachedOffersInteractor(), addAlertInteractor(), deleteAlertInteractor(), getInstrumentInteractor());
    return instance;
  }

  private ChartView injectChartView(ChartView instance) {
    // The only field set on the view; nothing else is injected into it here.
    ChartView_MembersInjector.injectInjection(instance, mPMainEventInteractor());
    return instance;
  }

  private HistoryDialogFragment injectHistoryDialogFragment(HistoryDialogFragment instance) {
    // No ABaseFragment step here, so this dialog gets no Handler. It receives the low-high
    // interactor on the second historic-data cache and the cached FCServicesHelper.
    HistoryDialogFragment_MembersInjector.injectInjection(instance, lowHighHistoryInteractor(), bindsFCServicesHelperProvider.get());
    return instance;
  }

  private ABaseFragment injectABaseFragment(ABaseFragment instance) {
    // Every fragment injection in this class except HistoryDialogFragment starts with this Handler
    // call.
    ABaseFragment_MembersInjector.injectInjection(instance, providesHandlerProvider.get());
    return instance;
  }

  private DiscoverFragment injectDiscoverFragment(DiscoverFragment instance) {
    ABaseFragment_MembersInjector.injectInjection(instance, providesHandlerProvider.get());
    DiscoverFragment_MembersInjector.injectInjection(instance, loadCategoriesInteractor(), updateCategoriesInteractor(), mPMainScreenDataInteractor());
    return instance;
  }

  private SummaryFragment injectSummaryFragment(SummaryFragment instance) {
    ABaseFragment_MembersInjector.injectInjection(instance, providesHandlerProvider.get());
    SummaryFragment_MembersInjector.injectInjection(instance, mPMainScreenDataInteractor(), summaryInteractor(), bindsApiUIHelperProvider.get());
    return instance;
  }

  private ChartFragment injectChartFragment(ChartFragment instance) {
    ABaseFragment_MembersInjector.injectInjection(instance, providesHandlerProvider.get());
    // Receives the cached indicators repository directly, plus indicator interactors that read the
    // same instance. History reads the first historic-data cache, as does the ask-price check.
    ChartFragment_MembersInjector.injectInjection(instance, historicDataInteractor(), mPMainEventInteractor(), providesIndicatorsRepositoryProvider.get(), runIndicatorInteractor(), loadMoreIndicatorDataInteractor(), getDataFromIndicatorAfterLoadMoreHistoricalData(), updateIndicatorInteractor(), getDataFromIndicatorInteractor(), stopAllActiveIndicatorsInteractor(), bindsApiUIHelperProvider.get(), providesPriceUtilsProvider.get(), hasAskPriceInteractor());
    return instance;
  }

  private AddLimitFragment injectAddLimitFragment(AddLimitFragment instance) {
    ABaseFragment_MembersInjector.injectInjection(instance, providesHandlerProvider.get());
    // Commission and order interactors here share the cached commissions and orders repositories
    // with the other trade screens.
    AddLimitFragment_MembersInjector.injectInjection(instance, mPMainScreenDataInteractor(), deleteOrderInteractor(), changeOrderInteractor(), limitOrderInteractor(), tradingSettingsInteractor(), calcCommissionInteractor(), bindsApiUIHelperProvider.get());
    return instance;
  }

  private OrderDetailsActivity.SingleOrderFragment injectSingleOrderFragment(
      OrderDetailsActivity.SingleOrderFragment instance) {
    ABaseFragment_MembersInjector.injectInjection(instance, providesHandlerProvider.get());
    // The single-trade base layer sets a commission interactor and the shared executor, between
    // the fragment base and the order-specific layer.
    ABaseSingleTradeFragment_MembersInjector.injectInjection(instance, calcCommissionInteractor(), providesThreadPoolExecutorProvider.get());
    // Order-specific layer: the module-exposed order trade repository and the cached UI helper.
    OrderDetailsActivity_SingleOrderFragment_MembersInjector.injectInjection(instance, providesOrderRepositoryProvider.get(), bindsApiUIHelperProvider.get());
    return instance;
  }

  private CloseOrderFragment injectCloseOrderFragment(CloseOrderFragment instance) {
    ABaseFragment_MembersInjector.injectInjection(instance, providesHandlerProvider.get());
    // The close-order fields are a screen-data interactor, a close interactor on the orders
    // repository, an event interactor, trading settings and the UI helper.
    CloseOrderFragment_MembersInjector.injectInjection(instance, mPMainScreenDataInteractor(), closeOrderInteractor(), mPMainEventInteractor(), tradingSettingsInteractor(), bindsApiUIHelperProvider.get());
    return instance;
  }

  private CloseAllFragment injectCloseAllFragment(CloseAllFragment instance) {
    ABaseFragment_MembersInjector.injectInjection(instance, providesHandlerProvider.get());
    // CloseAllFragment reuses the CloseOrderFragment injector for its inherited fields before
    // setting its own.
    CloseOrderFragment_MembersInjector.injectInjection(instance, mPMainScreenDataInteractor(), closeOrderInteractor(), mPMainEventInteractor(), tradingSettingsInteractor(), bindsApiUIHelperProvider.get());
    // Adds an open-positions interactor over the cached open-positions repository.
    CloseAllFragment_MembersInjector.injectInjection(instance, openPosInteractor());
    return instance;
  }

  private AddStopFragment injectAddStopFragment(AddStopFragment instance) {
    ABaseFragment_MembersInjector.injectInjection(instance, providesHandlerProvider.get());
    // The argument order differs from AddLimitFragment (stop, change, delete rather than delete,
    // change, limit) and follows this injector's own parameter order.
    AddStopFragment_MembersInjector.injectInjection(instance, mPMainScreenDataInteractor(), stopOrderInteractor(), changeOrderInteractor(), deleteOrderInteractor(), tradingSettingsInteractor(), calcCommissionInteractor());
    return instance;
  }

  private AlertsFragment injectAlertsFragment(AlertsFragment instance) {
    ABaseFragment_MembersInjector.injectInjection(instance, providesHandlerProvider.get());
    // The list interactor works on the cached alerts repository, while the toggle interactor gets
    // a freshly constructed one.
    AlertsFragment_MembersInjector.injectInjection(instance, mPMainScreenDataInteractor(), listAlertsInteractor(), toggleAlertInteractor(), getInstrumentInteractor());
    return instance;
  }

  private ClosedPositionsFragment injectClosedPositionsFragment(ClosedPositionsFragment instance) {
    ABaseFragment_MembersInjector.injectInjection(instance, providesHandlerProvider.get());
    // The closed-positions interactor reads the cached closed-positions repository.
    ClosedPositionsFragment_MembersInjector.injectInjection(instance, mPMainScreenDataInteractor(), closedPosInteractor(), bindsApiUIHelperProvider.get());
    return instance;
  }

  private CalendarFragment injectCalendarFragment(CalendarFragment instance) {
    ABaseFragment_MembersInjector.injectInjection(instance, providesHandlerProvider.get());
    // The calendar interactor carries its own new CalendarRepository.
    CalendarFragment_MembersInjector.injectInjection(instance, mPMainScreenDataInteractor(), calendarInteractor());
    return instance;
  }

  private OffersFragment injectOffersFragment(OffersFragment instance) {
    ABaseFragment_MembersInjector.injectInjection(instance, providesHandlerProvider.get());
    // getOfferListInteractor reads the cached offers repository and DbHelper, while
    // addDbOffersInteractor carries its own separately constructed DbHelper.
    OffersFragment_MembersInjector.injectInjection(instance, mPMainScreenDataInteractor(), bindsApiUIHelperProvider.get(), getOfferListInteractor(), updateCategoriesInteractor(), addDbOffersInteractor(), symbolsInteractor(), checkTradesInteractor());
    return instance;
  }

  private OpenPositionsFragment injectOpenPositionsFragment(OpenPositionsFragment instance) {
    ABaseFragment_MembersInjector.injectInjection(instance, providesHandlerProvider.get());
    // The open-positions interactor reads the same cached repository used by CloseAllFragment and
    // OpenPosDetailsActivity.
    OpenPositionsFragment_MembersInjector.injectInjection(instance, mPMainScreenDataInteractor(), openPosInteractor(), bindsApiUIHelperProvider.get());
    return instance;
  }

  private OrdersFragment injectOrdersFragment(OrdersFragment instance) {
    ABaseFragment_MembersInjector.injectInjection(instance, providesHandlerProvider.get());
    // The orders interactor reads the cached orders repository shared with all order actions.
    OrdersFragment_MembersInjector.injectInjection(instance, mPMainScreenDataInteractor(), ordersInteractor(), bindsApiUIHelperProvider.get());
    return instance;
  }

  private ClosedPosDetailsActivity injectClosedPosDetailsActivity(
      ClosedPosDetailsActivity instance) {
    ABaseActivity_MembersInjector.injectInjection(instance, sessionStatusInteractor(), bindsApiUIHelperProvider.get(), mPMainEventInteractor(), providesHandlerProvider.get(), logoutInteractor());
    ABaseDetailsActivity_MembersInjector.injectInjection(instance, mPMainScreenDataInteractor(), mPMainEventInteractor(), offerUpdateInteractor(), getTipRanksUrlInteractor());
    // Also sets a screen-data interactor of its own, separate from the one in the details layer,
    // and a closed-positions interactor.
    ClosedPosDetailsActivity_MembersInjector.injectInjection(instance, mPMainScreenDataInteractor(), closedPosInteractor());
    return instance;
  }

  private CreateOrderActivity injectCreateOrderActivity(CreateOrderActivity instance) {
    ABaseActivity_MembersInjector.injectInjection(instance, sessionStatusInteractor(), bindsApiUIHelperProvider.get(), mPMainEventInteractor(), providesHandlerProvider.get(), logoutInteractor());
    ABaseDetailsActivity_MembersInjector.injectInjection(instance, mPMainScreenDataInteractor(), mPMainEventInteractor(), offerUpdateInteractor(), getTipRanksUrlInteractor());
    // Order creation uses market and entry interactors on the cached orders repository, offer
    // details from the account repository, and commission calculation.
    CreateOrderActivity_MembersInjector.injectInjection(instance, mPMainScreenDataInteractor(), getOfferDetailsInteractor(), marketOrderInteractor(), entryOrderInteractor(), mPMainEventInteractor(), tradingSettingsInteractor(), calcCommissionInteractor());
    return instance;
  }

  private OCOOrderActivity injectOCOOrderActivity(OCOOrderActivity instance) {
    ABaseActivity_MembersInjector.injectInjection(instance, sessionStatusInteractor(), bindsApiUIHelperProvider.get(), mPMainEventInteractor(), providesHandlerProvider.get(), logoutInteractor());
    ABaseDetailsActivity_MembersInjector.injectInjection(instance, mPMainScreenDataInteractor(), mPMainEventInteractor(), offerUpdateInteractor(), getTipRanksUrlInteractor());
    // OCOOrderActivity reuses the CreateOrderActivity injector for its inherited fields. The whole
    // injection builds three screen-data and four event interactors, one per layer.
    CreateOrderActivity_MembersInjector.injectInjection(instance, mPMainScreenDataInteractor(), getOfferDetailsInteractor(), marketOrderInteractor(), entryOrderInteractor(), mPMainEventInteractor(), tradingSettingsInteractor(), calcCommissionInteractor());
    // The OCO interactor shares the cached orders repository with the market and entry interactors
    // set just above.
    OCOOrderActivity_MembersInjector.injectInjection(instance, oCOOrderInteractor(), mPMainScreenDataInteractor(), mPMainEventInteractor(), bindsApiUIHelperProvider.get());
    return instance;
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    ABaseActivity_MembersInjector.injectInjection(instance, sessionStatusInteractor(), bindsApiUIHelperProvider.get(), mPMainEventInteractor(), providesHandlerProvider.get(), logoutInteractor());
    // MainActivity gets the URL interactor backed by the cached GetUrlRepository, plus marketing,
    // symbols and logging interactors.
    MainActivity_MembersInjector.injectInjection(instance, mPMainScreenDataInteractor(), mPMainEventInteractor(), optiMoveInteractor(), symbolsInteractor(), getUrlInteractor(), segmentLogInteractor());
    return instance;
  }

  private OfferDetailsActivity injectOfferDetailsActivity(OfferDetailsActivity instance) {
    ABaseActivity_MembersInjector.injectInjection(instance, sessionStatusInteractor(), bindsApiUIHelperProvider.get(), mPMainEventInteractor(), providesHandlerProvider.get(), logoutInteractor());
    ABaseDetailsActivity_MembersInjector.injectInjection(instance, mPMainScreenDataInteractor(), mPMainEventInteractor(), offerUpdateInteractor(), getTipRanksUrlInteractor());
    // The symbols and trades-check interactors are the same kinds given to the offers list screen,
    // each a new instance.
    OfferDetailsActivity_MembersInjector.injectInjection(instance, getOfferDetailsInteractor(), symbolsInteractor(), checkTradesInteractor());
    return instance;
  }

  private OpenPosDetailsActivity injectOpenPosDetailsActivity(OpenPosDetailsActivity instance) {
    ABaseActivity_MembersInjector.injectInjection(instance, sessionStatusInteractor(), bindsApiUIHelperProvider.get(), mPMainEventInteractor(), providesHandlerProvider.get(), logoutInteractor());
    ABaseDetailsActivity_MembersInjector.injectInjection(instance, mPMainScreenDataInteractor(), mPMainEventInteractor(), offerUpdateInteractor(), getTipRanksUrlInteractor());
    // One open-positions interactor, over the cached open-positions repository.
    OpenPosDetailsActivity_MembersInjector.injectInjection(instance, openPosInteractor());
    return instance;
  }

  private OrderDetailsActivity injectOrderDetailsActivity(OrderDetailsActivity instance) {
    ABaseActivity_MembersInjector.injectInjection(instance, sessionStatusInteractor(), bindsApiUIHelperProvider.get(), mPMainEventInteractor(), providesHandlerProvider.get(), logoutInteractor());
    ABaseDetailsActivity_MembersInjector.injectInjection(instance, mPMainScreenDataInteractor(), mPMainEventInteractor(), offerUpdateInteractor(), getTipRanksUrlInteractor());
    // The orders and delete interactors share the cached orders repository.
    OrderDetailsActivity_MembersInjector.injectInjection(instance, ordersInteractor(), deleteOrderInteractor());
    return instance;
  }

  private ReportsActivity injectReportsActivity(ReportsActivity instance) {
    ABaseActivity_MembersInjector.injectInjection(instance, sessionStatusInteractor(), bindsApiUIHelperProvider.get(), mPMainEventInteractor(), providesHandlerProvider.get(), logoutInteractor());
    // The reports interactor uses the cached reports repository, and the PDF interactor carries
    // its own DownloadRepository. The files utility is the shared cached one.
    ReportsActivity_MembersInjector.injectInjection(instance, mPMainScreenDataInteractor(), reportsInteractor(), bindsApiUIHelperProvider.get(), providesPriceUtilsProvider.get(), getPdfInteractor());
    return instance;
  }

  private ArticlesFragment injectArticlesFragment(ArticlesFragment instance) {
    ABaseFragment_MembersInjector.injectInjection(instance, providesHandlerProvider.get());
    // The articles interactor reads the cached articles repository.
    ArticlesFragment_MembersInjector.injectInjection(instance, mPMainScreenDataInteractor(), articlesInteractor());
    return instance;
  }

  private ChangeOrderFragment injectChangeOrderFragment(ChangeOrderFragment instance) {
    ABaseFragment_MembersInjector.injectInjection(instance, providesHandlerProvider.get());
    // Offer details come from the cached account repository, and the change interactor comes from
    // the cached orders repository.
    ChangeOrderFragment_MembersInjector.injectInjection(instance, getOfferDetailsInteractor(), changeOrderInteractor(), tradingSettingsInteractor());
    return instance;
  }

  private OpenPosDetailsActivity.SingleOpenPosFragment injectSingleOpenPosFragment(
      OpenPosDetailsActivity.SingleOpenPosFragment instance) {
    ABaseFragment_MembersInjector.injectInjection(instance, providesHandlerProvider.get());
    // Same single-trade base layer as the order fragment: a commission interactor and the shared
    // executor.
    ABaseSingleTradeFragment_MembersInjector.injectInjection(instance, calcCommissionInteractor(), providesThreadPoolExecutorProvider.get());
    // Open-position layer: the module-exposed open-position trade repository and the cached UI
    // helper.
    OpenPosDetailsActivity_SingleOpenPosFragment_MembersInjector.injectInjection(instance, providesOpenPositionRepositoryProvider.get(), bindsApiUIHelperProvider.get());
    return instance;
  }

  private SingleOfferFragment injectSingleOfferFragment(SingleOfferFragment instance) {
    ABaseFragment_MembersInjector.injectInjection(instance, providesHandlerProvider.get());
    // The subscribed-instruments interactor reads the cached instruments repository.
    SingleOfferFragment_MembersInjector.injectInjection(instance, getSubbedInstrumentsInteractor());
    return instance;
  }

  private ClosedPosDetailsActivity.SingleClosedPosFragment injectSingleClosedPosFragment(
      ClosedPosDetailsActivity.SingleClosedPosFragment instance) {
    ABaseFragment_MembersInjector.injectInjection(instance, providesHandlerProvider.get());
    ABaseSingleTradeFragment_MembersInjector.injectInjection(instance, calcCommissionInteractor(), providesThreadPoolExecutorProvider.get());
    // Closed-position layer: the module-exposed closed-position trade repository and the cached UI
    // helper.
    ClosedPosDetailsActivity_SingleClosedPosFragment_MembersInjector.injectInjection(instance, providesClosePositionRepositoryProvider.get(), bindsApiUIHelperProvider.get());
    return instance;
  }

  private SummaryDetailsActivity.SingleSummaryFragment injectSingleSummaryFragment(
      SummaryDetailsActivity.SingleSummaryFragment instance) {
    ABaseFragment_MembersInjector.injectInjection(instance, providesHandlerProvider.get());
    ABaseSingleTradeFragment_MembersInjector.injectInjection(instance, calcCommissionInteractor(), providesThreadPoolExecutorProvider.get());
    // Summary layer: the module-exposed summary trade repository and the cached UI helper.
    SummaryDetailsActivity_SingleSummaryFragment_MembersInjector.injectInjection(instance, providesSummaryRepositoryProvider.get(), bindsApiUIHelperProvider.get());
    return instance;
  }

  private AccountFragment injectAccountFragment(AccountFragment instance) {
    ABaseFragment_MembersInjector.injectInjection(instance, providesHandlerProvider.get());
    // The account interactor reads the cached account repository, shared with offer-details
    // interactors.
    AccountFragment_MembersInjector.injectInjection(instance, accountInteractor());
    return instance;
  }

  private TechnicalAnalyzerFragment injectTechnicalAnalyzerFragment(
      TechnicalAnalyzerFragment instance) {
    // Only the base Handler is set for this fragment.
    ABaseFragment_MembersInjector.injectInjection(instance, providesHandlerProvider.get());
    return instance;
  }

  // The body is empty, so this component sets no fields on this fragment.
  @Override
  public void inject(OfferDetailsActivity.OfferDetailsFragment fragment) {
  }

  // Collects the single required input before the component is constructed.
  private static final class Builder implements AppComponent.Builder {
    private Context application;

    @Override
    public DaggerAppComponent.Builder application(Context appContext) {
      // checkNotNull throws on a null Context, so a null never reaches the component.
      this.application = Preconditions.checkNotNull(appContext);
      return this;
    }

    @Override
    public AppComponent create() {
      // Throws IllegalStateException if application() was never called. Each create() returns a
      // new component whose modules and caches are separate from any earlier one.
      Preconditions.checkBuilderRequirement(application, Context.class);
      // Every module is created fresh with a no-argument constructor. Only the Context comes from
      // outside.
      return new DaggerAppComponent(new CommonUtilsModule(), new CommonRepositoryModule(), new FCIndicatorModule(), new FCLiteMapperModule(), new FCLiteUtilsModule(), application);
    }
  }
}
