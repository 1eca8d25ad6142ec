/*
 * Injects dependencies into an OCOOrderActivity for Dagger. It holds twenty Provider fields and,
 * in injectMembers, pulls one value from each and passes them through four injection steps. The
 * steps run from the base level up to the OCO screen: ABaseActivity, ABaseDetailsActivity,
 * CreateOrderActivity, then OCOOrderActivity's own injection method. Each step takes its own
 * arguments, so an interactor type needed at several levels has a separate provider for each
 * level. The constructor parameters, the create parameters and the fields all follow the same
 * level-by-level grouping, and injectMembers relies on that grouping when it splits the fields
 * among the four calls.
 */
package com.prilavan.ui.create_order;

import android.os.Handler;

import com.prilavan.domain.interactor.endpoints.IGetTipRanksUrlInteractor;
import com.prilavan.domain.interactor.interf.ICalcCommissionInteractor;
import com.prilavan.domain.interactor.interf.IEntryOrderInteractor;
import com.prilavan.domain.interactor.interf.IGetOfferDetailsInteractor;
import com.prilavan.domain.interactor.interf.ILogoutInteractor;
import com.prilavan.domain.interactor.interf.IMPMainEventInteractor;
import com.prilavan.domain.interactor.interf.IMPMainScreenDataInteractor;
import com.prilavan.domain.interactor.interf.IMarketOrderInteractor;
import com.prilavan.domain.interactor.interf.IOCOOrderInteractor;
import com.prilavan.domain.interactor.interf.IOfferUpdateInteractor;
import com.prilavan.domain.interactor.interf.ISessionStatusInteractor;
import com.prilavan.domain.interactor.interf.ITradingSettingsInteractor;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.base.ABaseActivity_MembersInjector;
import com.prilavan.ui.base.ABaseDetailsActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OCOOrderActivity_MembersInjector
    implements MembersInjector<OCOOrderActivity> {
  /**
   * The first five providers, down to logoutInteractorProvider, supply the ABaseActivity injection
   * step.
   */
  private final Provider<ISessionStatusInteractor> sessionStatusInteractorProvider;

  private final Provider<IApiUIHelper> apiHelperProvider;

  private final Provider<IMPMainEventInteractor> mpMainEventInteractorProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<ILogoutInteractor> logoutInteractorProvider;

  /**
   * These four providers, through getTipRanksUrlInteractorProvider, supply the
   * ABaseDetailsActivity injection step.
   */
  private final Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider;

  /**
   * The numbered suffixes tell apart same-typed providers that feed different levels. There are
   * four IMPMainEventInteractor providers in all, one for each level.
   */
  private final Provider<IMPMainEventInteractor> mpMainEventInteractorProvider2;

  private final Provider<IOfferUpdateInteractor> offerUpdateInteractorProvider;

  private final Provider<IGetTipRanksUrlInteractor> getTipRanksUrlInteractorProvider;

  /**
   * These seven providers, through calcCommissionInteractorProvider, supply the
   * CreateOrderActivity injection step; getMarginInteractorProvider supplies an
   * IGetOfferDetailsInteractor.
   */
  private final Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider2;

  private final Provider<IGetOfferDetailsInteractor> getMarginInteractorProvider;

  private final Provider<IMarketOrderInteractor> marketOrderInteractorProvider;

  private final Provider<IEntryOrderInteractor> entryOrderInteractorProvider;

  private final Provider<IMPMainEventInteractor> mpMainEventInteractorProvider3;

  private final Provider<ITradingSettingsInteractor> tradingSettingsInteractorProvider;

  private final Provider<ICalcCommissionInteractor> calcCommissionInteractorProvider;

  /**
   * The last four providers feed only OCOOrderActivity's own injectInjection.
   */
  private final Provider<IOCOOrderInteractor> ocoOrderInteractorProvider;

  private final Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider3;

  private final Provider<IMPMainEventInteractor> mpMainEventInteractorProvider4;

  /**
   * This second IApiUIHelper provider is separate from apiHelperProvider, so the OCO level
   * receives its own get() result rather than the one passed to ABaseActivity.
   */
  private final Provider<IApiUIHelper> apiUIHelperProvider;

  /**
   * Stores each provider without calling it, so no dependency is obtained until injectMembers
   * runs. Parameter order must match the field grouping that injectMembers uses.
   */
  public OCOOrderActivity_MembersInjector(
      Provider<ISessionStatusInteractor> sessionStatusInteractorProvider,
      Provider<IApiUIHelper> apiHelperProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider,
      Provider<Handler> handlerProvider,
      Provider<ILogoutInteractor> logoutInteractorProvider,
      Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider2,
      Provider<IOfferUpdateInteractor> offerUpdateInteractorProvider,
      Provider<IGetTipRanksUrlInteractor> getTipRanksUrlInteractorProvider,
      Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider2,
      Provider<IGetOfferDetailsInteractor> getMarginInteractorProvider,
      Provider<IMarketOrderInteractor> marketOrderInteractorProvider,
      Provider<IEntryOrderInteractor> entryOrderInteractorProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider3,
      Provider<ITradingSettingsInteractor> tradingSettingsInteractorProvider,
      Provider<ICalcCommissionInteractor> calcCommissionInteractorProvider,
      Provider<IOCOOrderInteractor> ocoOrderInteractorProvider,
      Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider3,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider4,
      Provider<IApiUIHelper> apiUIHelperProvider) {
    this.sessionStatusInteractorProvider = sessionStatusInteractorProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.mpMainEventInteractorProvider = mpMainEventInteractorProvider;
    this.handlerProvider = handlerProvider;
    this.logoutInteractorProvider = logoutInteractorProvider;
    this.mpMainScreenDataInteractorProvider = mpMainScreenDataInteractorProvider;
    this.mpMainEventInteractorProvider2 = mpMainEventInteractorProvider2;
    this.offerUpdateInteractorProvider = offerUpdateInteractorProvider;
    this.getTipRanksUrlInteractorProvider = getTipRanksUrlInteractorProvider;
    this.mpMainScreenDataInteractorProvider2 = mpMainScreenDataInteractorProvider2;
    this.getMarginInteractorProvider = getMarginInteractorProvider;
    this.marketOrderInteractorProvider = marketOrderInteractorProvider;
    this.entryOrderInteractorProvider = entryOrderInteractorProvider;
    this.mpMainEventInteractorProvider3 = mpMainEventInteractorProvider3;
    this.tradingSettingsInteractorProvider = tradingSettingsInteractorProvider;
    this.calcCommissionInteractorProvider = calcCommissionInteractorProvider;
    this.ocoOrderInteractorProvider = ocoOrderInteractorProvider;
    this.mpMainScreenDataInteractorProvider3 = mpMainScreenDataInteractorProvider3;
    this.mpMainEventInteractorProvider4 = mpMainEventInteractorProvider4;
    this.apiUIHelperProvider = apiUIHelperProvider;
  }

  /**
   * Static factory that forwards its twenty providers to the constructor in the same order.
   * Swapping two same-typed arguments, such as the numbered IMPMainEventInteractor providers,
   * would still compile but would route an instance to the wrong level.
   */
  public static MembersInjector<OCOOrderActivity> create(
      Provider<ISessionStatusInteractor> sessionStatusInteractorProvider,
      Provider<IApiUIHelper> apiHelperProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider,
      Provider<Handler> handlerProvider,
      Provider<ILogoutInteractor> logoutInteractorProvider,
      Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider2,
      Provider<IOfferUpdateInteractor> offerUpdateInteractorProvider,
      Provider<IGetTipRanksUrlInteractor> getTipRanksUrlInteractorProvider,
      Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider2,
      Provider<IGetOfferDetailsInteractor> getMarginInteractorProvider,
      Provider<IMarketOrderInteractor> marketOrderInteractorProvider,
      Provider<IEntryOrderInteractor> entryOrderInteractorProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider3,
      Provider<ITradingSettingsInteractor> tradingSettingsInteractorProvider,
      Provider<ICalcCommissionInteractor> calcCommissionInteractorProvider,
      Provider<IOCOOrderInteractor> ocoOrderInteractorProvider,
      Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider3,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider4,
      Provider<IApiUIHelper> apiUIHelperProvider) {
    return new OCOOrderActivity_MembersInjector(sessionStatusInteractorProvider, apiHelperProvider, mpMainEventInteractorProvider, handlerProvider, logoutInteractorProvider, mpMainScreenDataInteractorProvider, mpMainEventInteractorProvider2, offerUpdateInteractorProvider, getTipRanksUrlInteractorProvider, mpMainScreenDataInteractorProvider2, getMarginInteractorProvider, marketOrderInteractorProvider, entryOrderInteractorProvider, mpMainEventInteractorProvider3, tradingSettingsInteractorProvider, calcCommissionInteractorProvider, ocoOrderInteractorProvider, mpMainScreenDataInteractorProvider3, mpMainEventInteractorProvider4, apiUIHelperProvider);
  }

  /**
   * Calls get() once on every provider each time this method runs, so each injection requests its
   * own values. Whether the four IMPMainEventInteractor values are one shared object depends on
   * how each provider is scoped. The base levels are injected first, so by the time
   * OCOOrderActivity.injection runs, the three ancestor injection calls have already completed.
   */
  @Override
  public void injectMembers(OCOOrderActivity instance) {
    ABaseActivity_MembersInjector.injectInjection(instance, sessionStatusInteractorProvider.get(), apiHelperProvider.get(), mpMainEventInteractorProvider.get(), handlerProvider.get(), logoutInteractorProvider.get());
    ABaseDetailsActivity_MembersInjector.injectInjection(instance, mpMainScreenDataInteractorProvider.get(), mpMainEventInteractorProvider2.get(), offerUpdateInteractorProvider.get(), getTipRanksUrlInteractorProvider.get());
    CreateOrderActivity_MembersInjector.injectInjection(instance, mpMainScreenDataInteractorProvider2.get(), getMarginInteractorProvider.get(), marketOrderInteractorProvider.get(), entryOrderInteractorProvider.get(), mpMainEventInteractorProvider3.get(), tradingSettingsInteractorProvider.get(), calcCommissionInteractorProvider.get());
    // The OCO level comes last and uses the static helper below with its four dedicated providers.
    injectInjection(instance, ocoOrderInteractorProvider.get(), mpMainScreenDataInteractorProvider3.get(), mpMainEventInteractorProvider4.get(), apiUIHelperProvider.get());
  }

  /**
   * Being public and static, this lets the OCO level be injected without a MembersInjector
   * instance, the same way this class calls the ABaseActivity, ABaseDetailsActivity and
   * CreateOrderActivity helpers. It hands all four arguments straight to instance.injection.
   */
  public static void injectInjection(OCOOrderActivity instance, IOCOOrderInteractor ocoOrderInteractor,
      IMPMainScreenDataInteractor mpMainScreenDataInteractor,
      IMPMainEventInteractor mpMainEventInteractor, IApiUIHelper apiUIHelper) {
    instance.injection(ocoOrderInteractor, mpMainScreenDataInteractor, mpMainEventInteractor, apiUIHelper);
  }
}
