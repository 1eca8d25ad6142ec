/*
 * Dagger members injector for SettingsActivity that holds one Provider for each dependency. When
 * injectMembers runs, it asks each provider for a value and first fills the five ABaseActivity
 * dependencies through that class's injector. It then passes the settings interactor to
 * SettingsActivity.injection, so base members are always set before the subclass method runs. The
 * static create is a factory equal to calling the constructor.
 */
package com.prilavan.ui.settings;

import android.os.Handler;

import com.prilavan.domain.interactor.interf.ILogoutInteractor;
import com.prilavan.domain.interactor.interf.IMPMainEventInteractor;
import com.prilavan.domain.interactor.interf.IMPMainScreenDataInteractor;
import com.prilavan.domain.interactor.interf.ISessionStatusInteractor;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.base.ABaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  /**
   * Only providers are kept, so nothing is resolved until injectMembers is called.
   */
  private final Provider<ISessionStatusInteractor> sessionStatusInteractorProvider;

  private final Provider<IApiUIHelper> apiHelperProvider;

  private final Provider<IMPMainEventInteractor> mpMainEventInteractorProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<ILogoutInteractor> logoutInteractorProvider;

  private final Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider;

  public SettingsActivity_MembersInjector(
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

  public static MembersInjector<SettingsActivity> create(
      Provider<ISessionStatusInteractor> sessionStatusInteractorProvider,
      Provider<IApiUIHelper> apiHelperProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider,
      Provider<Handler> handlerProvider,
      Provider<ILogoutInteractor> logoutInteractorProvider,
      Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider) {
    return new SettingsActivity_MembersInjector(
        sessionStatusInteractorProvider,
        apiHelperProvider,
        mpMainEventInteractorProvider,
        handlerProvider,
        logoutInteractorProvider,
        mpMainScreenDataInteractorProvider);
  }

  /**
   * SettingsActivity.onCreate triggers this through the app component before calling
   * super.onCreate.
   */
  @Override
  public void injectMembers(SettingsActivity instance) {
    // Superclass members go first, filled from five providers in the same order the base
    // injector's parameters expect.
    ABaseActivity_MembersInjector.injectInjection(
        instance,
        sessionStatusInteractorProvider.get(),
        apiHelperProvider.get(),
        mpMainEventInteractorProvider.get(),
        handlerProvider.get(),
        logoutInteractorProvider.get());
    // The subclass's own dependency follows, once the base class is fully injected.
    injectInjection(instance, mpMainScreenDataInteractorProvider.get());
  }

  /**
   * Static, so an already-built interactor can be injected without providers. It calls the
   * package-private injection method, which is why this class shares the activity's package.
   */
  public static void injectInjection(
      SettingsActivity instance,
      IMPMainScreenDataInteractor mpMainScreenDataInteractor) {
    instance.injection(mpMainScreenDataInteractor);
  }
}
