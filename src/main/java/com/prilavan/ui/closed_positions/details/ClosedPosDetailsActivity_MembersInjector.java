/*
 * Fills a ClosedPosDetailsActivity with its dependencies, holding one Provider for each injected
 * value. injectMembers works through the class levels in a fixed order: first the base activity's
 * injection method, then the details-activity one, then the activity's own, calling get on each
 * provider only at that moment. The main-screen data interactor and the main event interactor each
 * have more than one provider because separate class levels request them through separate
 * injection methods. Callers only need to invoke injectMembers once on each new instance.
 */
package com.prilavan.ui.closed_positions.details;

import android.os.Handler;

import com.prilavan.domain.interactor.endpoints.IGetTipRanksUrlInteractor;
import com.prilavan.domain.interactor.interf.IClosedPosInteractor;
import com.prilavan.domain.interactor.interf.ILogoutInteractor;
import com.prilavan.domain.interactor.interf.IMPMainEventInteractor;
import com.prilavan.domain.interactor.interf.IMPMainScreenDataInteractor;
import com.prilavan.domain.interactor.interf.IOfferUpdateInteractor;
import com.prilavan.domain.interactor.interf.ISessionStatusInteractor;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.base.ABaseActivity_MembersInjector;
import com.prilavan.ui.base.ABaseDetailsActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClosedPosDetailsActivity_MembersInjector implements MembersInjector<ClosedPosDetailsActivity> {
  private final Provider<ISessionStatusInteractor> sessionStatusInteractorProvider;

  private final Provider<IApiUIHelper> apiHelperProvider;

  private final Provider<IMPMainEventInteractor> mpMainEventInteractorProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<ILogoutInteractor> logoutInteractorProvider;

  /**
   * Feeds the details-activity level; mpMainScreenDataInteractorProvider3 feeds the activity's own
   * injection method separately.
   */
  private final Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider;

  /**
   * A second provider of the event interactor type, passed to the details-activity level while the
   * first one goes to the base activity.
   */
  private final Provider<IMPMainEventInteractor> mpMainEventInteractorProvider2;

  private final Provider<IOfferUpdateInteractor> offerUpdateInteractorProvider;

  private final Provider<IGetTipRanksUrlInteractor> getTipRanksUrlInteractorProvider;

  private final Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider3;

  private final Provider<IClosedPosInteractor> closedPosInteractorProvider;

  /**
   * Only stores the providers; no dependency is created until injectMembers calls get.
   */
  public ClosedPosDetailsActivity_MembersInjector(
      Provider<ISessionStatusInteractor> sessionStatusInteractorProvider,
      Provider<IApiUIHelper> apiHelperProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider,
      Provider<Handler> handlerProvider,
      Provider<ILogoutInteractor> logoutInteractorProvider,
      Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider2,
      Provider<IOfferUpdateInteractor> offerUpdateInteractorProvider,
      Provider<IGetTipRanksUrlInteractor> getTipRanksUrlInteractorProvider,
      Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider3,
      Provider<IClosedPosInteractor> closedPosInteractorProvider) {
    this.sessionStatusInteractorProvider = sessionStatusInteractorProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.mpMainEventInteractorProvider = mpMainEventInteractorProvider;
    this.handlerProvider = handlerProvider;
    this.logoutInteractorProvider = logoutInteractorProvider;
    this.mpMainScreenDataInteractorProvider = mpMainScreenDataInteractorProvider;
    this.mpMainEventInteractorProvider2 = mpMainEventInteractorProvider2;
    this.offerUpdateInteractorProvider = offerUpdateInteractorProvider;
    this.getTipRanksUrlInteractorProvider = getTipRanksUrlInteractorProvider;
    this.mpMainScreenDataInteractorProvider3 = mpMainScreenDataInteractorProvider3;
    this.closedPosInteractorProvider = closedPosInteractorProvider;
  }

  /**
   * Forwards the arguments unchanged to the constructor. Several parameters share a type, so
   * swapping two of them would still compile but would wire a value into the wrong level.
   */
  public static MembersInjector<ClosedPosDetailsActivity> create(
      Provider<ISessionStatusInteractor> sessionStatusInteractorProvider,
      Provider<IApiUIHelper> apiHelperProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider,
      Provider<Handler> handlerProvider,
      Provider<ILogoutInteractor> logoutInteractorProvider,
      Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider2,
      Provider<IOfferUpdateInteractor> offerUpdateInteractorProvider,
      Provider<IGetTipRanksUrlInteractor> getTipRanksUrlInteractorProvider,
      Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider3,
      Provider<IClosedPosInteractor> closedPosInteractorProvider) {

    return new ClosedPosDetailsActivity_MembersInjector(sessionStatusInteractorProvider, apiHelperProvider,
            mpMainEventInteractorProvider, handlerProvider, logoutInteractorProvider, mpMainScreenDataInteractorProvider,
            mpMainEventInteractorProvider2, offerUpdateInteractorProvider, getTipRanksUrlInteractorProvider,
            mpMainScreenDataInteractorProvider3, closedPosInteractorProvider);
  }

  @Override
  public void injectMembers(ClosedPosDetailsActivity instance) {
    // Superclass fields are filled first, so by the time the subclass methods run the base members
    // are already set.
    ABaseActivity_MembersInjector.injectInjection(instance, sessionStatusInteractorProvider.get(), apiHelperProvider.get(), mpMainEventInteractorProvider.get(), handlerProvider.get(), logoutInteractorProvider.get());
    ABaseDetailsActivity_MembersInjector.injectInjection(instance, mpMainScreenDataInteractorProvider.get(), mpMainEventInteractorProvider2.get(), offerUpdateInteractorProvider.get(), getTipRanksUrlInteractorProvider.get());
    // The activity's own two fields are set last, after both base levels.
    injectInjection(instance, mpMainScreenDataInteractorProvider3.get(), closedPosInteractorProvider.get());
  }

  /**
   * A static helper that calls the activity's package-private injection method, which it can reach
   * because it sits in the same package.
   */
  public static void injectInjection(ClosedPosDetailsActivity instance,
      IMPMainScreenDataInteractor mpMainScreenDataInteractor,
      IClosedPosInteractor closedPosInteractor) {
    instance.injection(mpMainScreenDataInteractor, closedPosInteractor);
  }
}
