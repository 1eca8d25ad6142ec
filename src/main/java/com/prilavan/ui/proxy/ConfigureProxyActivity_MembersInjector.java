/*
 * Dagger members injector for ConfigureProxyActivity that holds one Provider per dependency.
 * injectMembers takes a value from each provider and hands the first five to the base activity's
 * injection method. It then passes the test-connection interactor to the activity's own injection
 * method. The static create method builds a new injector exactly as the constructor does.
 */
package com.prilavan.ui.proxy;

import android.os.Handler;

import com.prilavan.domain.interactor.interf.ILogoutInteractor;
import com.prilavan.domain.interactor.interf.IMPMainEventInteractor;
import com.prilavan.domain.interactor.interf.ISessionStatusInteractor;
import com.prilavan.domain.interactor.interf.ITestConnectionInteractor;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.base.ABaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfigureProxyActivity_MembersInjector implements MembersInjector<ConfigureProxyActivity> {
  /**
   * The first five providers feed the base-class injection; only testConnectionInteractorProvider
   * serves this activity's own injection method.
   */
  private final Provider<ISessionStatusInteractor> sessionStatusInteractorProvider;

  private final Provider<IApiUIHelper> apiHelperProvider;

  private final Provider<IMPMainEventInteractor> mpMainEventInteractorProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<ILogoutInteractor> logoutInteractorProvider;

  private final Provider<ITestConnectionInteractor> testConnectionInteractorProvider;

  public ConfigureProxyActivity_MembersInjector(
      Provider<ISessionStatusInteractor> sessionStatusInteractorProvider,
      Provider<IApiUIHelper> apiHelperProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider,
      Provider<Handler> handlerProvider,
      Provider<ILogoutInteractor> logoutInteractorProvider,
      Provider<ITestConnectionInteractor> testConnectionInteractorProvider) {
    this.sessionStatusInteractorProvider = sessionStatusInteractorProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.mpMainEventInteractorProvider = mpMainEventInteractorProvider;
    this.handlerProvider = handlerProvider;
    this.logoutInteractorProvider = logoutInteractorProvider;
    this.testConnectionInteractorProvider = testConnectionInteractorProvider;
  }

  /**
   * Static factory that returns a fresh injector on each call; it keeps no cache.
   */
  public static MembersInjector<ConfigureProxyActivity> create(
      Provider<ISessionStatusInteractor> sessionStatusInteractorProvider,
      Provider<IApiUIHelper> apiHelperProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider,
      Provider<Handler> handlerProvider,
      Provider<ILogoutInteractor> logoutInteractorProvider,
      Provider<ITestConnectionInteractor> testConnectionInteractorProvider) {
    return new ConfigureProxyActivity_MembersInjector(
        sessionStatusInteractorProvider,
        apiHelperProvider,
        mpMainEventInteractorProvider,
        handlerProvider,
        logoutInteractorProvider,
        testConnectionInteractorProvider);
  }

  @Override
  public void injectMembers(ConfigureProxyActivity instance) {
    // Base-class members are filled first, so the superclass's dependencies are in place before
    // the subclass's.
    ABaseActivity_MembersInjector.injectInjection(
        instance,
        sessionStatusInteractorProvider.get(),
        apiHelperProvider.get(),
        mpMainEventInteractorProvider.get(),
        handlerProvider.get(),
        logoutInteractorProvider.get());
    // Providers are queried on every injectMembers call, so each activity instance receives
    // whatever the provider returns at that moment.
    injectInjection(instance, testConnectionInteractorProvider.get());
  }

  /**
   * Calls the activity's package-private injection method directly, which works because this class
   * is in the same package.
   */
  public static void injectInjection(
      ConfigureProxyActivity instance,
      ITestConnectionInteractor testConnectionInteractor) {
    instance.injection(testConnectionInteractor);
  }
}
