/*
 * Dagger dependency graph for the app, built from the modules that AppForexConnectLiteModule
 * includes. The Builder takes the application Context, and create() returns the component.
 * getApiUIHelper lets callers pull one object straight from the graph. The inject overloads fill
 * the injected fields of activities, fragments, nested fragments and one chart view.
 * @Singleton-scoped bindings are shared within one component instance, so screens share them only
 * if they use the same component.
 */
package com.prilavan.di;

import android.content.Context;

import com.prilavan.ui.account.AccountFragment;
import com.prilavan.ui.actions.ActionsActivity;
import com.prilavan.ui.alerts.AddAlertActivity;
import com.prilavan.ui.alerts.AlertsFragment;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.base.ABaseActivity;
import com.prilavan.ui.base.ABaseFragment;
import com.prilavan.ui.base.AForexKeyboardActivity;
import com.prilavan.ui.chart.ChartFragment;
import com.prilavan.ui.closed_positions.ClosedPositionsFragment;
import com.prilavan.ui.closed_positions.details.ClosedPosDetailsActivity;
import com.prilavan.ui.create_order.CreateOrderActivity;
import com.prilavan.ui.create_order.OCOOrderActivity;
import com.prilavan.ui.demo.DemoRegisterActivity;
import com.prilavan.ui.dialog.HistoryDialogFragment;
import com.prilavan.ui.discover.DiscoverFragment;
import com.prilavan.ui.indicators.AddIndicatorsActivity;
import com.prilavan.ui.login.LoginActivity;
import com.prilavan.ui.main.MainActivity;
import com.prilavan.ui.offers.OffersFragment;
import com.prilavan.ui.offers.details.OfferDetailsActivity;
import com.prilavan.ui.offers.details.SingleOfferFragment;
import com.prilavan.ui.open_positions.OpenPositionsFragment;
import com.prilavan.ui.open_positions.details.OpenPosDetailsActivity;
import com.prilavan.ui.orders.OrdersFragment;
import com.prilavan.ui.orders.details.ChangeOrderFragment;
import com.prilavan.ui.orders.details.OrderDetailsActivity;
import com.prilavan.ui.proxy.ConfigureProxyActivity;
import com.prilavan.ui.push.PushNotificationsActivity;
import com.prilavan.ui.reports.ReportsActivity;
import com.prilavan.ui.research.articles.ArticlesFragment;
import com.prilavan.ui.research.calendar.CalendarFragment;
import com.prilavan.ui.research.calendar.details.CalendarDetailsActivity;
import com.prilavan.ui.research.technical.TechnicalAnalyzerFragment;
import com.prilavan.ui.search.EditOffersActivity;
import com.prilavan.ui.search.SearchActivity;
import com.prilavan.ui.settings.SettingsActivity;
import com.prilavan.ui.settings.chart.ChartSettingsActivity;
import com.prilavan.ui.settings.general.GeneralSettingsActivity;
import com.prilavan.ui.splash.SplashActivity;
import com.prilavan.ui.summary.SummaryFragment;
import com.prilavan.ui.summary.details.CloseAllFragment;
import com.prilavan.ui.summary.details.SummaryDetailsActivity;
import com.prilavan.ui.terms.TermsActivity;
import com.prilavan.ui.trade.AddLimitFragment;
import com.prilavan.ui.trade.AddStopFragment;
import com.prilavan.ui.trade.CloseOrderFragment;
import com.prilavan.view.chart.ChartView;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Singleton;

/** Component for DI */
@Singleton
@Component(modules = AppForexConnectLiteModule.class)
public interface AppComponent {

  /** Builder */
  @Component.Builder
  interface Builder {

    /**
     * Puts the given Context into the graph as a binding, so any module provider or injected field
     * asking for Context gets this object. Dagger requires it to be non-null and set before
     * create(); otherwise the generated code throws.
     */
    @BindsInstance
    Builder application(Context app);

    /**
     * Builds the component from the bound Context and the module graph; call it after
     * application(Context).
     */
    AppComponent create();

  }

  /**
   * Provision method that returns whatever the included modules bind for IApiUIHelper, for code
   * that has no injected fields of its own.
   */
  IApiUIHelper getApiUIHelper();

  /**
   * Dagger injects only the fields of the declared parameter type and its supertypes. A subclass
   * instance passed here gets only the ABaseActivity-level fields, not fields declared in the
   * subclass.
   */
  void inject(ABaseActivity abstractActivity);

  /**
   * Same rule for fragments: the overload is picked at compile time from the argument's static
   * type. Calling inject(this) inside ABaseFragment selects this method, even when the runtime
   * object is a subclass that has its own overload below.
   */
  void inject(ABaseFragment abstractActivity);

  /**
   * AForexKeyboardActivity has its own overload, so calls typed as it also fill the fields it
   * declares on top of its supertypes.
   */
  void inject(AForexKeyboardActivity createOrderActivity);

  void inject(TermsActivity termsActivity);

  void inject(SplashActivity splashActivity);

  void inject(LoginActivity loginActivity);

  void inject(DemoRegisterActivity demoRegisterActivity);

  void inject(MainActivity mainActivity);

  void inject(ConfigureProxyActivity configureProxyActivity);

  void inject(ActionsActivity actionsActivity);

  void inject(SettingsActivity settingsActivity);

  void inject(ChartSettingsActivity chartSettingsActivity);

  void inject(GeneralSettingsActivity generalSettingsActivity);

  /**
   * Calls typed as CreateOrderActivity reach this overload, which covers fields declared in that
   * class as well as inherited ones.
   */
  void inject(CreateOrderActivity createOrderActivity);

  void inject(OCOOrderActivity ocoOrderActivity);

  void inject(OrderDetailsActivity orderDetailsActivity);

  void inject(OfferDetailsActivity offerDetailsActivity);

  void inject(OpenPosDetailsActivity openPosDetailsActivity);

  void inject(ClosedPosDetailsActivity closedPosDetailsActivity);

  void inject(SummaryDetailsActivity summaryDetailsActivity);

  void inject(CalendarDetailsActivity calendarDetailsActivity);

  void inject(EditOffersActivity editOffersActivity);

  void inject(SearchActivity searchActivity);

  void inject(PushNotificationsActivity addNotificationActivity);

  void inject(AddAlertActivity addAlertActivity);

  void inject(ReportsActivity reportsActivity);

  void inject(AddIndicatorsActivity addIndicatorsActivity);

  void inject(AddStopFragment addStopFragment);

  void inject(AddLimitFragment addLimitFragment);

  void inject(CloseOrderFragment closeOrderFragment);

  void inject(AccountFragment accountFragment);

  void inject(AlertsFragment alertsFragment);

  void inject(ChartFragment chartFragment);

  void inject(ClosedPositionsFragment closedPositionsFragment);

  /**
   * Nested fragment classes are separate types, so each one needs its own overload for its fields
   * to be filled.
   */
  void inject(ClosedPosDetailsActivity.SingleClosedPosFragment singleClosedPosFragment);

  void inject(OfferDetailsActivity.OfferDetailsFragment offerDetailsFragment);

  void inject(SingleOfferFragment singleOfferFragment);

  void inject(DiscoverFragment discoverFragment);

  void inject(OpenPositionsFragment openPositionsFragment);

  void inject(OpenPosDetailsActivity.SingleOpenPosFragment singleOpenPosFragment);

  void inject(OrdersFragment ordersFragment);

  void inject(ChangeOrderFragment changeOrderFragment);

  void inject(OrderDetailsActivity.SingleOrderFragment singleOrderFragment);

  void inject(ArticlesFragment articlesFragment);

  void inject(CalendarFragment calendarFragment);

  void inject(TechnicalAnalyzerFragment technicalAnalyzerFragment);

  void inject(OffersFragment offersFragment);

  void inject(SummaryFragment summaryFragment);

  void inject(SummaryDetailsActivity.SingleSummaryFragment singleSummaryFragment);

  void inject(CloseAllFragment closeAllFragment);

  void inject(HistoryDialogFragment historyDialogFragment);

  /**
   * ChartView gets its fields through members injection like the screens do, so code that creates
   * a ChartView must call this for its fields to be filled.
   */
  void inject(ChartView chartView);
}
