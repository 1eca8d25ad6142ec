/*
 * Fills the injected members of a SplashActivity in two steps. First the five members of the base
 * activity are set through ABaseActivity_MembersInjector, then the four taken by
 * SplashActivity.injection. Each Provider is asked with get() at injection time, so the providers'
 * own scoping decides whether instances are shared between screens. create and the constructor
 * take the same nine providers in the same order.
 */
package com.prilavan.ui.splash;

import android.os.Handler;

import com.prilavan.domain.interactor.interf.IGetCountryMappingsInteractor;
import com.prilavan.domain.interactor.interf.ILogoutInteractor;
import com.prilavan.domain.interactor.interf.IMPMainEventInteractor;
import com.prilavan.domain.interactor.interf.IMPSimpleScreenDataInteractor;
import com.prilavan.domain.interactor.interf.ISessionStatusInteractor;
import com.prilavan.domain.interactor.tracking.ISegmentLogInteractor;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.base.ABaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<ISessionStatusInteractor> sessionStatusInteractorProvider;

  private final Provider<IApiUIHelper> apiHelperProvider;

  /**
   * Feeds the base activity's main event interactor, while mpMainEventInteractorProvider2 feeds
   * SplashActivity's own injection method; whether both yield the same instance depends on the
   * providers.
   */
  private final Provider<IMPMainEventInteractor> mpMainEventInteractorProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<ILogoutInteractor> logoutInteractorProvider;

  private final Provider<IMPSimpleScreenDataInteractor> mpSimpleScreenDataInteractorProvider;

  private final Provider<IGetCountryMappingsInteractor> countryMappingsInteractorProvider;

  private final Provider<IMPMainEventInteractor> mpMainEventInteractorProvider2;

  private final Provider<ISegmentLogInteractor> segmentLogInteractorProvider;

  public SplashActivity_MembersInjector(
      Provider<ISessionStatusInteractor> sessionStatusInteractorProvider,
      Provider<IApiUIHelper> apiHelperProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider,
      Provider<Handler> handlerProvider,
      Provider<ILogoutInteractor> logoutInteractorProvider,
      Provider<IMPSimpleScreenDataInteractor> mpSimpleScreenDataInteractorProvider,
      Provider<IGetCountryMappingsInteractor> countryMappingsInteractorProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider2,
      Provider<ISegmentLogInteractor> segmentLogInteractorProvider) {
    this.sessionStatusInteractorProvider = sessionStatusInteractorProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.mpMainEventInteractorProvider = mpMainEventInteractorProvider;
    this.handlerProvider = handlerProvider;
    this.logoutInteractorProvider = logoutInteractorProvider;
    this.mpSimpleScreenDataInteractorProvider = mpSimpleScreenDataInteractorProvider;
    this.countryMappingsInteractorProvider = countryMappingsInteractorProvider;
    this.mpMainEventInteractorProvider2 = mpMainEventInteractorProvider2;
    this.segmentLogInteractorProvider = segmentLogInteractorProvider;
  }

  /**
   * Argument order must match the constructor's, since a swap between the two
   * IMPMainEventInteractor providers would still type-check and silently route each one to the
   * other class.
   */
  public static MembersInjector<SplashActivity> create(
      Provider<ISessionStatusInteractor> sessionStatusInteractorProvider,
      Provider<IApiUIHelper> apiHelperProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider,
      Provider<Handler> handlerProvider,
      Provider<ILogoutInteractor> logoutInteractorProvider,
      Provider<IMPSimpleScreenDataInteractor> mpSimpleScreenDataInteractorProvider,
      Provider<IGetCountryMappingsInteractor> countryMappingsInteractorProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider2,
      Provider<ISegmentLogInteractor> segmentLogInteractorProvider) {
    return new SplashActivity_MembersInjector(
        sessionStatusInteractorProvider,
        apiHelperProvider,
        mpMainEventInteractorProvider,
        handlerProvider,
        logoutInteractorProvider,
        mpSimpleScreenDataInteractorProvider,
        countryMappingsInteractorProvider,
        mpMainEventInteractorProvider2,
        segmentLogInteractorProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // Base-class members are injected before the subclass's, so the superclass fields are set by
    // the time SplashActivity.injection runs.
    ABaseActivity_MembersInjector.injectInjection(
        instance,
        sessionStatusInteractorProvider.get(),
        apiHelperProvider.get(),
        mpMainEventInteractorProvider.get(),
        handlerProvider.get(),
        logoutInteractorProvider.get());
    // Arguments follow injection's parameter order: screen data, country mappings, main event,
    // then log interactor.
    injectInjection(
        instance,
        mpSimpleScreenDataInteractorProvider.get(),
        countryMappingsInteractorProvider.get(),
        mpMainEventInteractorProvider2.get(),
        segmentLogInteractorProvider.get());
  }

  /**
   * injection is package-private in SplashActivity, so this helper and the class must stay in
   * com.prilavan.ui.splash.
   */
  public static void injectInjection(
      SplashActivity instance, IMPSimpleScreenDataInteractor mpSimpleScreenDataInteractor,
      IGetCountryMappingsInteractor countryMappingsInteractor,
      IMPMainEventInteractor mpMainEventInteractor, ISegmentLogInteractor segmentLogInteractor) {
    // Delegates to injection, which only assigns the four fields, so calling it again simply
    // replaces them.
    instance.injection(mpSimpleScreenDataInteractor, countryMappingsInteractor, mpMainEventInteractor, segmentLogInteractor);
  }
}
