/*
 * Dagger members injector for ActionsActivity. It keeps one Provider per dependency. On
 * injectMembers it takes a value from each provider and passes them to the activity's @Inject
 * methods. The five base-class dependencies go first, through ABaseActivity_MembersInjector, and
 * then the screen-data interactor goes to ActionsActivity.injection. create is the static factory
 * that builds an injector from the six providers.
 */
package com.prilavan.ui.actions;

import android.os.Handler;

import com.prilavan.domain.interactor.interf.ILogoutInteractor;
import com.prilavan.domain.interactor.interf.IMPMainEventInteractor;
import com.prilavan.domain.interactor.interf.IMPMainScreenDataInteractor;
import com.prilavan.domain.interactor.interf.ISessionStatusInteractor;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.base.ABaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActionsActivity_MembersInjector implements MembersInjector<ActionsActivity> {
  /**
   * Providers are stored instead of values, so each injectMembers call gets its values at the time
   * of injection.
   */
  private final Provider<ISessionStatusInteractor> sessionStatusInteractorProvider;

  private final Provider<IApiUIHelper> apiHelperProvider;

  private final Provider<IMPMainEventInteractor> mpMainEventInteractorProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<ILogoutInteractor> logoutInteractorProvider;

  private final Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider;

  public ActionsActivity_MembersInjector(
      Provider<ISessionStatusInteractor> sessionStatusInteractorProvider,
      Provider<IApiUIHelper> apiHelperProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider,
      Provider<Handler> handlerProvider,
      Provider<ILogoutInteractor> logoutInteractorProvider,
      Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider) {
    this.sessionStatusInteractorProvider = sessionStatusInteractorProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.mpMainEventInteractorProvider = mpMainEventInteractorProvider;
    this.handlerProvider = handlerProvider;
    this.logoutInteractorProvider = logoutInteractorProvider;
    this.mpMainScreenDataInteractorProvider = mpMainScreenDataInteractorProvider;
  }

  public static MembersInjector<ActionsActivity> create(
      Provider<ISessionStatusInteractor> sessionStatusInteractorProvider,
      Provider<IApiUIHelper> apiHelperProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider,
      Provider<Handler> handlerProvider,
      Provider<ILogoutInteractor> logoutInteractorProvider,
      Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider) {
    return new ActionsActivity_MembersInjector(
        sessionStatusInteractorProvider,
        apiHelperProvider,
        mpMainEventInteractorProvider,
        handlerProvider,
        logoutInteractorProvider,
        mpMainScreenDataInteractorProvider);
  }

  @Override
  public void injectMembers(ActionsActivity instance) {
    // Base-class members are injected first, so ActionsActivity.injection runs after the base
    // activity's dependencies are already set.
    ABaseActivity_MembersInjector.injectInjection(
        instance,
        sessionStatusInteractorProvider.get(),
        apiHelperProvider.get(),
        mpMainEventInteractorProvider.get(),
        handlerProvider.get(),
        logoutInteractorProvider.get());
    injectInjection(instance, mpMainScreenDataInteractorProvider.get());
  }

  /**
   * This is static so that a subclass's injector can call it directly, the same way this class
   * calls ABaseActivity_MembersInjector.injectInjection.
   */
  public static void injectInjection(
      ActionsActivity instance, IMPMainScreenDataInteractor mpMainScreenDataInteractor) {
    instance.injection(mpMainScreenDataInteractor);
  }
}
