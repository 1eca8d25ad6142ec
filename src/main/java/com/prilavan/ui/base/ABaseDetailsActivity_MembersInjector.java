/*
 * Sets the injected members of a details activity from nine providers in two steps. The first five
 * go to the inherited ABaseActivity injection, and the last four go to the details activity's own
 * injection method. Each injectMembers call asks every provider for a value with get(), so whether
 * instances are shared depends on how each provider is bound. Two providers hand out
 * IMPMainEventInteractor, one per step, so the base and details levels each receive their own
 * reference. The static injectInjection can reach the package-private injection method because it
 * is declared in the same package.
 */
package com.prilavan.ui.base;

import android.os.Handler;

import com.prilavan.domain.interactor.endpoints.IGetTipRanksUrlInteractor;
import com.prilavan.domain.interactor.interf.ILogoutInteractor;
import com.prilavan.domain.interactor.interf.IMPMainEventInteractor;
import com.prilavan.domain.interactor.interf.IMPMainScreenDataInteractor;
import com.prilavan.domain.interactor.interf.IOfferUpdateInteractor;
import com.prilavan.domain.interactor.interf.ISessionStatusInteractor;
import com.prilavan.model.remote.BaseTrade;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ABaseDetailsActivity_MembersInjector<T extends BaseTrade> implements MembersInjector<ABaseDetailsActivity<T>> {
  private final Provider<ISessionStatusInteractor> sessionStatusInteractorProvider;

  private final Provider<IApiUIHelper> apiHelperProvider;

  private final Provider<IMPMainEventInteractor> mpMainEventInteractorProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<ILogoutInteractor> logoutInteractorProvider;

  private final Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider;

  /**
   * Second provider of the same interactor type, used only for the details activity's own
   * injection.
   */
  private final Provider<IMPMainEventInteractor> mpMainEventInteractorProvider2;

  private final Provider<IOfferUpdateInteractor> offerUpdateInteractorProvider;

  private final Provider<IGetTipRanksUrlInteractor> getTipRanksUrlInteractorProvider;

  /**
   * Parameter order matches create and the order in which injectMembers hands values out: five
   * base providers, then four details providers.
   */
  public ABaseDetailsActivity_MembersInjector(
      Provider<ISessionStatusInteractor> sessionStatusInteractorProvider,
      Provider<IApiUIHelper> apiHelperProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider,
      Provider<Handler> handlerProvider,
      Provider<ILogoutInteractor> logoutInteractorProvider,
      Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider2,
      Provider<IOfferUpdateInteractor> offerUpdateInteractorProvider,
      Provider<IGetTipRanksUrlInteractor> getTipRanksUrlInteractorProvider) {
    this.sessionStatusInteractorProvider = sessionStatusInteractorProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.mpMainEventInteractorProvider = mpMainEventInteractorProvider;
    this.handlerProvider = handlerProvider;
    this.logoutInteractorProvider = logoutInteractorProvider;
    this.mpMainScreenDataInteractorProvider = mpMainScreenDataInteractorProvider;
    this.mpMainEventInteractorProvider2 = mpMainEventInteractorProvider2;
    this.offerUpdateInteractorProvider = offerUpdateInteractorProvider;
    this.getTipRanksUrlInteractorProvider = getTipRanksUrlInteractorProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor; T only fixes the activity's
   * trade type.
   */
  public static <T extends BaseTrade> MembersInjector<ABaseDetailsActivity<T>> create(
      Provider<ISessionStatusInteractor> sessionStatusInteractorProvider,
      Provider<IApiUIHelper> apiHelperProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider,
      Provider<Handler> handlerProvider,
      Provider<ILogoutInteractor> logoutInteractorProvider,
      Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider2,
      Provider<IOfferUpdateInteractor> offerUpdateInteractorProvider,
      Provider<IGetTipRanksUrlInteractor> getTipRanksUrlInteractorProvider) {
    return new ABaseDetailsActivity_MembersInjector<T>(sessionStatusInteractorProvider, apiHelperProvider, mpMainEventInteractorProvider, handlerProvider, logoutInteractorProvider, mpMainScreenDataInteractorProvider, mpMainEventInteractorProvider2, offerUpdateInteractorProvider, getTipRanksUrlInteractorProvider);
  }

  @Override
  public void injectMembers(ABaseDetailsActivity<T> instance) {
    // Base members go in first, so the inherited fields are set before the subclass's own ones.
    ABaseActivity_MembersInjector.injectInjection(instance, sessionStatusInteractorProvider.get(), apiHelperProvider.get(), mpMainEventInteractorProvider.get(), handlerProvider.get(), logoutInteractorProvider.get());
    injectInjection(instance, mpMainScreenDataInteractorProvider.get(), mpMainEventInteractorProvider2.get(), offerUpdateInteractorProvider.get(), getTipRanksUrlInteractorProvider.get());
  }

  public static <T extends BaseTrade> void injectInjection(ABaseDetailsActivity<T> instance,
      IMPMainScreenDataInteractor mpMainScreenDataInteractor,
      IMPMainEventInteractor mpMainEventInteractor, IOfferUpdateInteractor offerUpdateInteractor,
      IGetTipRanksUrlInteractor getTipRanksUrlInteractor) {
    // Forwards to the package-private injection method, which stores the four interactors on the
    // activity.
    instance.injection(mpMainScreenDataInteractor, mpMainEventInteractor, offerUpdateInteractor, getTipRanksUrlInteractor);
  }
}
