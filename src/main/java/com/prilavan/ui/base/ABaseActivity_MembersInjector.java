/*
 * Dagger members injector that fills an ABaseActivity's dependencies through its package-private
 * injection method. Five providers are kept at construction, the static create factory wraps them,
 * and injectMembers pulls one instance from each provider per call and passes all five to
 * injectInjection. ABaseActivity calls into this path from onCreate through the app component,
 * before the activity's own setup.
 */
package com.prilavan.ui.base;

import android.os.Handler;

import com.prilavan.domain.interactor.interf.ILogoutInteractor;
import com.prilavan.domain.interactor.interf.IMPMainEventInteractor;
import com.prilavan.domain.interactor.interf.ISessionStatusInteractor;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ABaseActivity_MembersInjector implements MembersInjector<ABaseActivity> {
  private final Provider<ISessionStatusInteractor> sessionStatusInteractorProvider;

  private final Provider<IApiUIHelper> apiHelperProvider;

  private final Provider<IMPMainEventInteractor> mpMainEventInteractorProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<ILogoutInteractor> logoutInteractorProvider;

  /**
   * Stores the providers without resolving them; no dependency is created until injectMembers
   * runs.
   */
  public ABaseActivity_MembersInjector(
      Provider<ISessionStatusInteractor> sessionStatusInteractorProvider,
      Provider<IApiUIHelper> apiHelperProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider,
      Provider<Handler> handlerProvider,
      Provider<ILogoutInteractor> logoutInteractorProvider) {
    this.sessionStatusInteractorProvider = sessionStatusInteractorProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.mpMainEventInteractorProvider = mpMainEventInteractorProvider;
    this.handlerProvider = handlerProvider;
    this.logoutInteractorProvider = logoutInteractorProvider;
  }

  public static MembersInjector<ABaseActivity> create(
      Provider<ISessionStatusInteractor> sessionStatusInteractorProvider,
      Provider<IApiUIHelper> apiHelperProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider,
      Provider<Handler> handlerProvider,
      Provider<ILogoutInteractor> logoutInteractorProvider) {
    return new ABaseActivity_MembersInjector(
        sessionStatusInteractorProvider,
        apiHelperProvider,
        mpMainEventInteractorProvider,
        handlerProvider,
        logoutInteractorProvider);
  }

  @Override
  public void injectMembers(ABaseActivity instance) {
    // Each provider's get() is called on every injection, so whether activities share instances
    // depends on the providers' scopes.
    injectInjection(
        instance,
        sessionStatusInteractorProvider.get(),
        apiHelperProvider.get(),
        mpMainEventInteractorProvider.get(),
        handlerProvider.get(),
        logoutInteractorProvider.get());
  }

  /**
   * Static entry that lets the component inject instances it already holds, passing arguments in
   * the order that injection declares them.
   */
  public static void injectInjection(
      ABaseActivity instance,
      ISessionStatusInteractor sessionStatusInteractor,
      IApiUIHelper apiHelper,
      IMPMainEventInteractor mpMainEventInteractor,
      Handler handler,
      ILogoutInteractor logoutInteractor) {
    // injection is package-private, so this class must stay in com.prilavan.ui.base.
    instance.injection(
        sessionStatusInteractor, apiHelper, mpMainEventInteractor, handler, logoutInteractor);
  }
}
