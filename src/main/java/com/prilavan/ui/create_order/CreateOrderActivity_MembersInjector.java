/*
 * Fills a CreateOrderActivity with its dependencies by implementing Dagger's MembersInjector.
 * Sixteen providers are stored when the injector is built. Each injectMembers call asks every
 * provider for one value and hands the values to three injection steps. The steps run from the
 * most general class level to the most specific: five values go to the ABaseActivity level, four
 * to the ABaseDetailsActivity level and seven to CreateOrderActivity's own injection method. The
 * injector keeps no state besides its final provider fields, so one injector can serve many
 * activity instances.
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
import com.prilavan.domain.interactor.interf.IOfferUpdateInteractor;
import com.prilavan.domain.interactor.interf.ISessionStatusInteractor;
import com.prilavan.domain.interactor.interf.ITradingSettingsInteractor;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.base.ABaseActivity_MembersInjector;
import com.prilavan.ui.base.ABaseDetailsActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The field order follows the three injection steps. The first five providers serve the base
 * activity, the next four serve the details level and the last seven serve this activity.
 */
public final class CreateOrderActivity_MembersInjector implements MembersInjector<CreateOrderActivity> {
  private final Provider<ISessionStatusInteractor> sessionStatusInteractorProvider;

  private final Provider<IApiUIHelper> apiHelperProvider;

  private final Provider<IMPMainEventInteractor> mpMainEventInteractorProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<ILogoutInteractor> logoutInteractorProvider;

  private final Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider;

  /**
   * This provider has the same interface type as mpMainEventInteractorProvider but feeds only the
   * details-level step. mpMainEventInteractorProvider3 feeds only this activity's step, so each
   * level gets its value from its own provider.
   */
  private final Provider<IMPMainEventInteractor> mpMainEventInteractorProvider2;

  private final Provider<IOfferUpdateInteractor> offerUpdateInteractorProvider;

  private final Provider<IGetTipRanksUrlInteractor> getTipRanksUrlInteractorProvider;

  /**
   * This provider has the same type as mpMainScreenDataInteractorProvider but feeds only this
   * activity's step, not the details level.
   */
  private final Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider2;

  private final Provider<IGetOfferDetailsInteractor> getMarginInteractorProvider;

  private final Provider<IMarketOrderInteractor> marketOrderInteractorProvider;

  private final Provider<IEntryOrderInteractor> entryOrderInteractorProvider;

  private final Provider<IMPMainEventInteractor> mpMainEventInteractorProvider3;

  private final Provider<ITradingSettingsInteractor> tradingSettingsInteractorProvider;

  private final Provider<ICalcCommissionInteractor> calcCommissionInteractorProvider;

  /**
   * Parameters are bound by position, and several share a type: three are IMPMainEventInteractor
   * and two are IMPMainScreenDataInteractor. Swapping two of them still compiles but sends a value
   * to the wrong class level.
   */
  public CreateOrderActivity_MembersInjector(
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
      Provider<ICalcCommissionInteractor> calcCommissionInteractorProvider) {
    // The providers are kept, not their values, so nothing is resolved until injectMembers. A null
    // provider is accepted here and fails only there, when get() is called on it and throws a
    // NullPointerException.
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
  }

  /**
   * This static factory only forwards to the constructor, with the same positional parameter order
   * and the same risk of swapping providers of equal type.
   */
  public static MembersInjector<CreateOrderActivity> create(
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
      Provider<ICalcCommissionInteractor> calcCommissionInteractorProvider) {
    return new CreateOrderActivity_MembersInjector(sessionStatusInteractorProvider, apiHelperProvider, mpMainEventInteractorProvider, handlerProvider, logoutInteractorProvider, mpMainScreenDataInteractorProvider, mpMainEventInteractorProvider2, offerUpdateInteractorProvider, getTipRanksUrlInteractorProvider, mpMainScreenDataInteractorProvider2, getMarginInteractorProvider, marketOrderInteractorProvider, entryOrderInteractorProvider, mpMainEventInteractorProvider3, tradingSettingsInteractorProvider, calcCommissionInteractorProvider);
  }

  @Override
  public void injectMembers(CreateOrderActivity instance) {
    // Base-level fields are set first, so the later steps run on an activity whose superclass
    // dependencies are already in place. Each get() runs once per injectMembers call. Whether it
    // returns a new object or a shared one depends on how that provider is scoped.
    ABaseActivity_MembersInjector.injectInjection(instance, sessionStatusInteractorProvider.get(), apiHelperProvider.get(), mpMainEventInteractorProvider.get(), handlerProvider.get(), logoutInteractorProvider.get());
    // The details-level step takes the second event provider and the first screen-data provider,
    // in that positional order.
    ABaseDetailsActivity_MembersInjector.injectInjection(instance, mpMainScreenDataInteractorProvider.get(), mpMainEventInteractorProvider2.get(), offerUpdateInteractorProvider.get(), getTipRanksUrlInteractorProvider.get());
    // This step uses the second screen-data provider and the third event provider, not the first
    // ones, so it gets values apart from the earlier levels' providers.
    CreateOrderActivity_MembersInjector.injectInjection(instance, mpMainScreenDataInteractorProvider2.get(), getMarginInteractorProvider.get(), marketOrderInteractorProvider.get(), entryOrderInteractorProvider.get(), mpMainEventInteractorProvider3.get(), tradingSettingsInteractorProvider.get(), calcCommissionInteractorProvider.get());
  }

  /**
   * This method is static, so one step can be run with ready values and without an injector
   * instance, as the base classes' injectInjection methods are called above. It adds no checks and
   * passes all seven arguments, nulls included, straight to injection.
   */
  public static void injectInjection(CreateOrderActivity instance,
      IMPMainScreenDataInteractor mpMainScreenDataInteractor,
      IGetOfferDetailsInteractor getMarginInteractor,
      IMarketOrderInteractor marketOrderInteractor,
      IEntryOrderInteractor entryOrderInteractor,
      IMPMainEventInteractor mpMainEventInteractor,
      ITradingSettingsInteractor tradingSettingsInteractor,
      ICalcCommissionInteractor calcCommissionInteractor) {
    // When reached through injectMembers, this call runs only after both base-level steps have
    // finished.
    instance.injection(mpMainScreenDataInteractor, getMarginInteractor, marketOrderInteractor, entryOrderInteractor, mpMainEventInteractor, tradingSettingsInteractor, calcCommissionInteractor);
  }
}
