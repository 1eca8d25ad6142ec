/*
 * Sets up an OfferDetailsActivity's injectable members from twelve providers. The constructor and
 * the static create factory only store the providers. injectMembers then calls get() on each one
 * and passes the results up the class chain in a fixed order. The base-activity injector goes
 * first, then the details-activity injector, and this class's own injectInjection goes last. As a
 * result, the activity's own injection method runs only after both ancestor layers have received
 * their dependencies.
 */
package com.prilavan.ui.offers.details;

import android.os.Handler;

import com.prilavan.domain.interactor.endpoints.IGetTipRanksUrlInteractor;
import com.prilavan.domain.interactor.interf.ICheckTradesInteractor;
import com.prilavan.domain.interactor.interf.IGetOfferDetailsInteractor;
import com.prilavan.domain.interactor.interf.ILogoutInteractor;
import com.prilavan.domain.interactor.interf.IMPMainEventInteractor;
import com.prilavan.domain.interactor.interf.IMPMainScreenDataInteractor;
import com.prilavan.domain.interactor.interf.IOfferUpdateInteractor;
import com.prilavan.domain.interactor.interf.ISessionStatusInteractor;
import com.prilavan.domain.interactor.interf.ISymbolsInteractor;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.base.ABaseActivity_MembersInjector;
import com.prilavan.ui.base.ABaseDetailsActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("checkstyle:RedundantModifier")
public final class OfferDetailsActivity_MembersInjector implements MembersInjector<OfferDetailsActivity>{
  /**
   * The first five providers feed ABaseActivity_MembersInjector, in the same order as its
   * injectInjection parameters.
   */
  private final Provider<ISessionStatusInteractor> sessionStatusInteractorProvider;

  private final Provider<IApiUIHelper> apiHelperProvider;

  private final Provider<IMPMainEventInteractor> mpMainEventInteractorProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<ILogoutInteractor> logoutInteractorProvider;

  /**
   * These four providers feed ABaseDetailsActivity_MembersInjector, and the last three feed this
   * class's own injection method.
   */
  private final Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider;

  /**
   * This field has the same type as mpMainEventInteractorProvider but is kept separate. Each
   * ancestor layer receives the result of its own get() call, so whether both layers end up with
   * the same object depends on how the provider is bound.
   */
  private final Provider<IMPMainEventInteractor> mpMainEventInteractorProvider2;

  private final Provider<IOfferUpdateInteractor> offerUpdateInteractorProvider;

  private final Provider<IGetTipRanksUrlInteractor> getTipRanksUrlInteractorProvider;

  private final Provider<IGetOfferDetailsInteractor> getOfferDetailsInteractorProvider;

  private final Provider<ISymbolsInteractor> symbolsInteractorProvider;

  private final Provider<ICheckTradesInteractor> checkTradesInteractorProvider;

  /**
   * Only stores references; no get() is called here, so nothing is created until injectMembers
   * runs. The parameter order must match the order used by create and by the field groups above.
   */
  public OfferDetailsActivity_MembersInjector(
      Provider<ISessionStatusInteractor> sessionStatusInteractorProvider,
      Provider<IApiUIHelper> apiHelperProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider,
      Provider<Handler> handlerProvider,
      Provider<ILogoutInteractor> logoutInteractorProvider,
      Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider2,
      Provider<IOfferUpdateInteractor> offerUpdateInteractorProvider,
      Provider<IGetTipRanksUrlInteractor> getTipRanksUrlInteractorProvider,
      Provider<IGetOfferDetailsInteractor> getOfferDetailsInteractorProvider,
      Provider<ISymbolsInteractor> symbolsInteractorProvider,
      Provider<ICheckTradesInteractor> checkTradesInteractorProvider) {
    this.sessionStatusInteractorProvider = sessionStatusInteractorProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.mpMainEventInteractorProvider = mpMainEventInteractorProvider;
    this.handlerProvider = handlerProvider;
    this.logoutInteractorProvider = logoutInteractorProvider;
    this.mpMainScreenDataInteractorProvider = mpMainScreenDataInteractorProvider;
    this.mpMainEventInteractorProvider2 = mpMainEventInteractorProvider2;
    this.offerUpdateInteractorProvider = offerUpdateInteractorProvider;
    this.getTipRanksUrlInteractorProvider = getTipRanksUrlInteractorProvider;
    this.getOfferDetailsInteractorProvider = getOfferDetailsInteractorProvider;
    this.symbolsInteractorProvider = symbolsInteractorProvider;
    this.checkTradesInteractorProvider = checkTradesInteractorProvider;
  }

  /**
   * A static factory that forwards every argument unchanged, in the same order, to the
   * constructor.
   */
  public static MembersInjector<OfferDetailsActivity> create(
      Provider<ISessionStatusInteractor> sessionStatusInteractorProvider,
      Provider<IApiUIHelper> apiHelperProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider,
      Provider<Handler> handlerProvider,
      Provider<ILogoutInteractor> logoutInteractorProvider,
      Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider2,
      Provider<IOfferUpdateInteractor> offerUpdateInteractorProvider,
      Provider<IGetTipRanksUrlInteractor> getTipRanksUrlInteractorProvider,
      Provider<IGetOfferDetailsInteractor> getOfferDetailsInteractorProvider,
      Provider<ISymbolsInteractor> symbolsInteractorProvider,
      Provider<ICheckTradesInteractor> checkTradesInteractorProvider) {
    return new OfferDetailsActivity_MembersInjector(sessionStatusInteractorProvider, apiHelperProvider, mpMainEventInteractorProvider, handlerProvider, logoutInteractorProvider, mpMainScreenDataInteractorProvider, mpMainEventInteractorProvider2, offerUpdateInteractorProvider, getTipRanksUrlInteractorProvider, getOfferDetailsInteractorProvider, symbolsInteractorProvider, checkTradesInteractorProvider);
  }

  @Override
  public void injectMembers(OfferDetailsActivity instance) {
    // The ancestor layers go first, so by the time this class's injection method is called, the
    // base and details fields are already set. Each provider is asked for a value once per
    // injectMembers call.
    ABaseActivity_MembersInjector.injectInjection(instance, sessionStatusInteractorProvider.get(), apiHelperProvider.get(), mpMainEventInteractorProvider.get(), handlerProvider.get(), logoutInteractorProvider.get());
    ABaseDetailsActivity_MembersInjector.injectInjection(instance, mpMainScreenDataInteractorProvider.get(), mpMainEventInteractorProvider2.get(), offerUpdateInteractorProvider.get(), getTipRanksUrlInteractorProvider.get());
    injectInjection(instance, getOfferDetailsInteractorProvider.get(), symbolsInteractorProvider.get(), checkTradesInteractorProvider.get());
  }

  /**
   * Takes already resolved dependencies instead of providers, so it can also be called directly
   * for an instance whose other members are set elsewhere. It delegates to the activity's
   * package-visible injection method.
   */
  public static void injectInjection(OfferDetailsActivity instance,
      IGetOfferDetailsInteractor getOfferDetailsInteractor, ISymbolsInteractor symbolsInteractor,
      ICheckTradesInteractor checkTradesInteractor) {
    instance.injection(getOfferDetailsInteractor, symbolsInteractor, checkTradesInteractor);
  }
}
