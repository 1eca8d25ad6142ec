/*
 * Fills an OpenPosDetailsActivity's dependencies from ten providers, one per injected value.
 * injectMembers calls the injection methods up the class chain, first the base activity with five
 * values, then the details base with four, and last the activity's own open-positions interactor.
 * Two providers supply IMPMainEventInteractor, one for each base level. Each provider is read with
 * get() during injectMembers, so values are fetched per injection and not at construction time.
 * create and the constructor only store the providers.
 */
package com.prilavan.ui.open_positions.details;

import android.os.Handler;

import com.prilavan.domain.interactor.endpoints.IGetTipRanksUrlInteractor;
import com.prilavan.domain.interactor.interf.ILogoutInteractor;
import com.prilavan.domain.interactor.interf.IMPMainEventInteractor;
import com.prilavan.domain.interactor.interf.IMPMainScreenDataInteractor;
import com.prilavan.domain.interactor.interf.IOfferUpdateInteractor;
import com.prilavan.domain.interactor.interf.IOpenPosInteractor;
import com.prilavan.domain.interactor.interf.ISessionStatusInteractor;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.base.ABaseActivity_MembersInjector;
import com.prilavan.ui.base.ABaseDetailsActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OpenPosDetailsActivity_MembersInjector implements MembersInjector<OpenPosDetailsActivity> {
  private final Provider<ISessionStatusInteractor> sessionStatusInteractorProvider;

  private final Provider<IApiUIHelper> apiHelperProvider;

  private final Provider<IMPMainEventInteractor> mpMainEventInteractorProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<ILogoutInteractor> logoutInteractorProvider;

  private final Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider;

  /**
   * The second IMPMainEventInteractor provider feeds the details base level, while the first feeds
   * the base activity level.
   */
  private final Provider<IMPMainEventInteractor> mpMainEventInteractorProvider2;

  private final Provider<IOfferUpdateInteractor> offerUpdateInteractorProvider;

  private final Provider<IGetTipRanksUrlInteractor> getTipRanksUrlInteractorProvider;

  private final Provider<IOpenPosInteractor> openPosInteractorProvider;

  public OpenPosDetailsActivity_MembersInjector(
      Provider<ISessionStatusInteractor> sessionStatusInteractorProvider,
      Provider<IApiUIHelper> apiHelperProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider,
      Provider<Handler> handlerProvider,
      Provider<ILogoutInteractor> logoutInteractorProvider,
      Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider2,
      Provider<IOfferUpdateInteractor> offerUpdateInteractorProvider,
      Provider<IGetTipRanksUrlInteractor> getTipRanksUrlInteractorProvider,
      Provider<IOpenPosInteractor> openPosInteractorProvider) {
    this.sessionStatusInteractorProvider = sessionStatusInteractorProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.mpMainEventInteractorProvider = mpMainEventInteractorProvider;
    this.handlerProvider = handlerProvider;
    this.logoutInteractorProvider = logoutInteractorProvider;
    this.mpMainScreenDataInteractorProvider = mpMainScreenDataInteractorProvider;
    this.mpMainEventInteractorProvider2 = mpMainEventInteractorProvider2;
    this.offerUpdateInteractorProvider = offerUpdateInteractorProvider;
    this.getTipRanksUrlInteractorProvider = getTipRanksUrlInteractorProvider;
    this.openPosInteractorProvider = openPosInteractorProvider;
  }

  /**
   * Static factory that forwards the providers unchanged to the constructor, in the same order.
   */
  public static MembersInjector<OpenPosDetailsActivity> create(
      Provider<ISessionStatusInteractor> sessionStatusInteractorProvider,
      Provider<IApiUIHelper> apiHelperProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider,
      Provider<Handler> handlerProvider,
      Provider<ILogoutInteractor> logoutInteractorProvider,
      Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider2,
      Provider<IOfferUpdateInteractor> offerUpdateInteractorProvider,
      Provider<IGetTipRanksUrlInteractor> getTipRanksUrlInteractorProvider,
      Provider<IOpenPosInteractor> openPosInteractorProvider) {
    return new OpenPosDetailsActivity_MembersInjector(
        sessionStatusInteractorProvider,
        apiHelperProvider,
        mpMainEventInteractorProvider,
        handlerProvider,
        logoutInteractorProvider,
        mpMainScreenDataInteractorProvider,
        mpMainEventInteractorProvider2,
        offerUpdateInteractorProvider,
        getTipRanksUrlInteractorProvider,
        openPosInteractorProvider);
  }

  @Override
  public void injectMembers(OpenPosDetailsActivity instance) {
    // The base activity members are set first, then the details base, then the subclass, so each
    // level's fields exist before the next level's injection method runs.
    ABaseActivity_MembersInjector.injectInjection(instance,
        sessionStatusInteractorProvider.get(),
        apiHelperProvider.get(),
        mpMainEventInteractorProvider.get(),
        handlerProvider.get(),
        logoutInteractorProvider.get());
    ABaseDetailsActivity_MembersInjector.injectInjection(instance,
        mpMainScreenDataInteractorProvider.get(),
        mpMainEventInteractorProvider2.get(),
        offerUpdateInteractorProvider.get(),
        getTipRanksUrlInteractorProvider.get());
    injectInjection(instance, openPosInteractorProvider.get());
  }

  /**
   * Calls the package-private injection method directly, which works because this class sits in
   * the same package as the activity.
   */
  public static void injectInjection(OpenPosDetailsActivity instance,
      IOpenPosInteractor openPosInteractor) {
    instance.injection(openPosInteractor);
  }
}
