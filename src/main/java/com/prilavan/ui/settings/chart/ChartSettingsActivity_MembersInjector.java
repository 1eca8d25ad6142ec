/*
 * A Dagger MembersInjector for ChartSettingsActivity. It holds one Provider per dependency and, in
 * injectMembers, pulls a value from each and hands them to the activity. Five values go to the
 * ABaseActivity injection method first, then one IApiUIHelper goes to the activity's own injection
 * method, so base-class members are set before subclass ones.
 */
package com.prilavan.ui.settings.chart;

import android.os.Handler;

import com.prilavan.domain.interactor.interf.ILogoutInteractor;
import com.prilavan.domain.interactor.interf.IMPMainEventInteractor;
import com.prilavan.domain.interactor.interf.ISessionStatusInteractor;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.base.ABaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChartSettingsActivity_MembersInjector implements MembersInjector<ChartSettingsActivity> {
  private final Provider<ISessionStatusInteractor> sessionStatusInteractorProvider;

  /**
   * There are two providers of IApiUIHelper. This one feeds the base-class injection and
   * apiUIHelperProvider feeds the activity's own, so they are kept apart and may give different
   * instances.
   */
  private final Provider<IApiUIHelper> apiHelperProvider;

  private final Provider<IMPMainEventInteractor> mpMainEventInteractorProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<ILogoutInteractor> logoutInteractorProvider;

  private final Provider<IApiUIHelper> apiUIHelperProvider;

  public ChartSettingsActivity_MembersInjector(
      Provider<ISessionStatusInteractor> sessionStatusInteractorProvider,
      Provider<IApiUIHelper> apiHelperProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider,
      Provider<Handler> handlerProvider,
      Provider<ILogoutInteractor> logoutInteractorProvider,
      Provider<IApiUIHelper> apiUIHelperProvider) {
    this.sessionStatusInteractorProvider = sessionStatusInteractorProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.mpMainEventInteractorProvider = mpMainEventInteractorProvider;
    this.handlerProvider = handlerProvider;
    this.logoutInteractorProvider = logoutInteractorProvider;
    this.apiUIHelperProvider = apiUIHelperProvider;
  }

  /**
   * Static factory taking the same six providers in the same order as the constructor.
   */
  public static MembersInjector<ChartSettingsActivity> create(
      Provider<ISessionStatusInteractor> sessionStatusInteractorProvider,
      Provider<IApiUIHelper> apiHelperProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider,
      Provider<Handler> handlerProvider,
      Provider<ILogoutInteractor> logoutInteractorProvider,
      Provider<IApiUIHelper> apiUIHelperProvider) {
    return new ChartSettingsActivity_MembersInjector(sessionStatusInteractorProvider, apiHelperProvider, mpMainEventInteractorProvider, handlerProvider, logoutInteractorProvider, apiUIHelperProvider);
  }

  @Override
  public void injectMembers(ChartSettingsActivity instance) {
    // Each get() is called once per injection. Whether it returns a fresh or a shared object is up
    // to the provider.
    ABaseActivity_MembersInjector.injectInjection(instance, sessionStatusInteractorProvider.get(), apiHelperProvider.get(), mpMainEventInteractorProvider.get(), handlerProvider.get(), logoutInteractorProvider.get());
    injectInjection(instance, apiUIHelperProvider.get());
  }

  /**
   * It sits in the activity's package so it can call the package-private injection method.
   */
  public static void injectInjection(ChartSettingsActivity instance, IApiUIHelper apiUIHelper) {
    instance.injection(apiUIHelper);
  }
}
