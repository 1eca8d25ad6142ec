/*
 * Fills the injected members of AddIndicatorsActivity from six providers. injectMembers first
 * hands five values to the base activity's injector and then passes the load interactor to the
 * activity's injection method. As a result, the base-class members are set before the activity's
 * own. Each call to injectMembers asks every provider for a value again.
 */
package com.prilavan.ui.indicators;

import android.os.Handler;

import com.prilavan.domain.interactor.interf.ILoadIndicatorsInteractor;
import com.prilavan.domain.interactor.interf.ILogoutInteractor;
import com.prilavan.domain.interactor.interf.IMPMainEventInteractor;
import com.prilavan.domain.interactor.interf.ISessionStatusInteractor;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.base.ABaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddIndicatorsActivity_MembersInjector implements MembersInjector<AddIndicatorsActivity> {
  private final Provider<ISessionStatusInteractor> sessionStatusInteractorProvider;

  private final Provider<IApiUIHelper> apiHelperProvider;

  private final Provider<IMPMainEventInteractor> mpMainEventInteractorProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<ILogoutInteractor> logoutInteractorProvider;

  private final Provider<ILoadIndicatorsInteractor> loadIndicatorsInteractorProvider;

  /**
   * Stores the providers only; nothing is fetched until injectMembers runs.
   */
  public AddIndicatorsActivity_MembersInjector(
      Provider<ISessionStatusInteractor> sessionStatusInteractorProvider,
      Provider<IApiUIHelper> apiHelperProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider,
      Provider<Handler> handlerProvider,
      Provider<ILogoutInteractor> logoutInteractorProvider,
      Provider<ILoadIndicatorsInteractor> loadIndicatorsInteractorProvider) {
    this.sessionStatusInteractorProvider = sessionStatusInteractorProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.mpMainEventInteractorProvider = mpMainEventInteractorProvider;
    this.handlerProvider = handlerProvider;
    this.logoutInteractorProvider = logoutInteractorProvider;
    this.loadIndicatorsInteractorProvider = loadIndicatorsInteractorProvider;
  }

  /**
   * Static factory that returns a new injector holding the given providers, in the same parameter
   * order as the constructor.
   */
  public static MembersInjector<AddIndicatorsActivity> create(
      Provider<ISessionStatusInteractor> sessionStatusInteractorProvider,
      Provider<IApiUIHelper> apiHelperProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider,
      Provider<Handler> handlerProvider,
      Provider<ILogoutInteractor> logoutInteractorProvider,
      Provider<ILoadIndicatorsInteractor> loadIndicatorsInteractorProvider) {
    return new AddIndicatorsActivity_MembersInjector(sessionStatusInteractorProvider, apiHelperProvider, mpMainEventInteractorProvider, handlerProvider, logoutInteractorProvider, loadIndicatorsInteractorProvider);
  }

  @Override
  public void injectMembers(AddIndicatorsActivity instance) {
    ABaseActivity_MembersInjector.injectInjection(instance, sessionStatusInteractorProvider.get(), apiHelperProvider.get(), mpMainEventInteractorProvider.get(), handlerProvider.get(), logoutInteractorProvider.get());
    injectInjection(instance, loadIndicatorsInteractorProvider.get());
  }

  /**
   * Static helper that sets only the load interactor, through the activity's package-private
   * injection method; this works because both classes share a package.
   */
  public static void injectInjection(AddIndicatorsActivity instance,
      ILoadIndicatorsInteractor loadIndicatorsInteractor) {
    instance.injection(loadIndicatorsInteractor);
  }
}
