/*
 * Builds a LoginActivity's dependencies from twenty-four providers that are only stored when the
 * injector is built. injectMembers is the one place where values are made. It calls get() on the
 * providers whose values are needed at once and wraps the rest in DoubleCheck.lazy. It then hands
 * them over in two positional calls: the base class's five first, then LoginActivity's nineteen.
 * The parameter order in the constructor, create, injectMembers, injectInjection and
 * LoginActivity.injection must stay in step. Most types differ, so the compiler catches a slip,
 * but the two IMPMainEventInteractor providers share a type and could be swapped unnoticed.
 */
package com.prilavan.ui.login;

import android.os.Handler;

import com.prilavan.domain.interactor.endpoints.IGetEndpointsTokenInteractor;
import com.prilavan.domain.interactor.interf.IBindTokenInteractor;
import com.prilavan.domain.interactor.interf.ICancelLoginInteractor;
import com.prilavan.domain.interactor.interf.IChangePushLanguageInteractor;
import com.prilavan.domain.interactor.interf.ICheckConnectionInteractor;
import com.prilavan.domain.interactor.interf.ICheckVersionInteractor;
import com.prilavan.domain.interactor.interf.IGetCategoriesAndSymbolsInteractor;
import com.prilavan.domain.interactor.interf.IGetCountryMappingsInteractor;
import com.prilavan.domain.interactor.interf.IGetTopicsInteractor;
import com.prilavan.domain.interactor.interf.ILoginInteractor;
import com.prilavan.domain.interactor.interf.ILogoutInteractor;
import com.prilavan.domain.interactor.interf.IMPMainEventInteractor;
import com.prilavan.domain.interactor.interf.IMPSimpleScreenDataInteractor;
import com.prilavan.domain.interactor.interf.IPostSubscriptionInteractor;
import com.prilavan.domain.interactor.interf.IPushyTokenInteractor;
import com.prilavan.domain.interactor.interf.ISessionStatusInteractor;
import com.prilavan.domain.interactor.interf.ISystemSettingsInteractor;
import com.prilavan.domain.interactor.interf.ITokenLoginInteractor;
import com.prilavan.domain.interactor.tracking.ISegmentIdentifyInteractor;
import com.prilavan.domain.interactor.tracking.ISegmentLogInteractor;
import com.prilavan.push.IPushNotificationsManager;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.base.ABaseActivity_MembersInjector;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Fills a LoginActivity: first the five members of ABaseActivity, then the activity's own
 * injection method. The interactors it needs only after the user signs in come as Lazy, so they
 * are built on first use.
 */
public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  /**
   * The first five providers, up to logoutInteractorProvider, serve only
   * ABaseActivity_MembersInjector.injectInjection; every later one feeds LoginActivity's own
   * injection method.
   */
  private final Provider<ISessionStatusInteractor> sessionStatusInteractorProvider;

  private final Provider<IApiUIHelper> apiHelperProvider;

  /**
   * Same type as mpMainEventInteractor2Provider, but this one goes to the base class and the other
   * to LoginActivity. Whether both give one shared instance depends on how each provider is
   * scoped.
   */
  private final Provider<IMPMainEventInteractor> mpMainEventInteractorProvider;

  /**
   * The Handler goes only to the base class; this class never reads it itself.
   */
  private final Provider<Handler> handlerProvider;

  private final Provider<ILogoutInteractor> logoutInteractorProvider;

  private final Provider<IMPSimpleScreenDataInteractor> mpSimpleScreenDataInteractorProvider;

  private final Provider<IGetCountryMappingsInteractor> countryMappingsInteractorProvider;

  private final Provider<ICheckConnectionInteractor> checkConnectionInteractorProvider;

  private final Provider<ICheckVersionInteractor> checkVersionInteractorProvider;

  /**
   * Passed to LoginActivity.injection as its fifth argument, mpMainEventInteractor2, and never to
   * the base class.
   */
  private final Provider<IMPMainEventInteractor> mpMainEventInteractor2Provider;

  /**
   * One of nine providers, from here to getCategoriesAndSymbolsInteractorProvider but not counting
   * pushNotificationsManagerProvider, that injectMembers only wraps in DoubleCheck.lazy, so get()
   * is not called on them during injection.
   */
  private final Provider<IPushyTokenInteractor> pushyTokenInteractorProvider;

  private final Provider<IBindTokenInteractor> bindTokenInteractorProvider;

  /**
   * It sits among the lazy providers but is read with get() in injectMembers, so its value is
   * built at injection time, not on first use.
   */
  private final Provider<IPushNotificationsManager> pushNotificationsManagerProvider;

  private final Provider<ITokenLoginInteractor> tokenLoginInteractorProvider;

  private final Provider<ILoginInteractor> loginInteractorProvider;

  private final Provider<ICancelLoginInteractor> cancelLoginInteractorProvider;

  private final Provider<IGetTopicsInteractor> getTopicsInteractorProvider;

  private final Provider<IChangePushLanguageInteractor> changePushLanguageInteractorProvider;

  private final Provider<IPostSubscriptionInteractor> postSubscriptionInteractorProvider;

  private final Provider<IGetCategoriesAndSymbolsInteractor> getCategoriesAndSymbolsInteractorProvider;

  /**
   * This provider and the three after it are read eagerly, with one get() each per injectMembers
   * call.
   */
  private final Provider<ISystemSettingsInteractor> systemSettingsInteractorProvider;

  private final Provider<ISegmentIdentifyInteractor> segmentIdentifyInteractorProvider;

  private final Provider<ISegmentLogInteractor> segmentLogInteractorProvider;

  private final Provider<IGetEndpointsTokenInteractor> getEndpointsTokenInteractorProvider;

  /**
   * Only stores the providers and runs no get() here, so building the injector builds no
   * interactor. Nothing is checked for null, so a null provider would fail only when injectMembers
   * uses it.
   */
  public LoginActivity_MembersInjector(
      Provider<ISessionStatusInteractor> sessionStatusInteractorProvider,
      Provider<IApiUIHelper> apiHelperProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider,
      Provider<Handler> handlerProvider,
      Provider<ILogoutInteractor> logoutInteractorProvider,
      Provider<IMPSimpleScreenDataInteractor> mpSimpleScreenDataInteractorProvider,
      Provider<IGetCountryMappingsInteractor> countryMappingsInteractorProvider,
      Provider<ICheckConnectionInteractor> checkConnectionInteractorProvider,
      Provider<ICheckVersionInteractor> checkVersionInteractorProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractor2Provider,
      Provider<IPushyTokenInteractor> pushyTokenInteractorProvider,
      Provider<IBindTokenInteractor> bindTokenInteractorProvider,
      Provider<IPushNotificationsManager> pushNotificationsManagerProvider,
      Provider<ITokenLoginInteractor> tokenLoginInteractorProvider,
      Provider<ILoginInteractor> loginInteractorProvider,
      Provider<ICancelLoginInteractor> cancelLoginInteractorProvider,
      Provider<IGetTopicsInteractor> getTopicsInteractorProvider,
      Provider<IChangePushLanguageInteractor> changePushLanguageInteractorProvider,
      Provider<IPostSubscriptionInteractor> postSubscriptionInteractorProvider,
      Provider<IGetCategoriesAndSymbolsInteractor> getCategoriesAndSymbolsInteractorProvider,
      Provider<ISystemSettingsInteractor> systemSettingsInteractorProvider,
      Provider<ISegmentIdentifyInteractor> segmentIdentifyInteractorProvider,
      Provider<ISegmentLogInteractor> segmentLogInteractorProvider,
      Provider<IGetEndpointsTokenInteractor> getEndpointsTokenInteractorProvider) {
    this.sessionStatusInteractorProvider = sessionStatusInteractorProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.mpMainEventInteractorProvider = mpMainEventInteractorProvider;
    this.handlerProvider = handlerProvider;
    this.logoutInteractorProvider = logoutInteractorProvider;
    this.mpSimpleScreenDataInteractorProvider = mpSimpleScreenDataInteractorProvider;
    this.countryMappingsInteractorProvider = countryMappingsInteractorProvider;
    this.checkConnectionInteractorProvider = checkConnectionInteractorProvider;
    this.checkVersionInteractorProvider = checkVersionInteractorProvider;
    this.mpMainEventInteractor2Provider = mpMainEventInteractor2Provider;
    this.pushyTokenInteractorProvider = pushyTokenInteractorProvider;
    this.bindTokenInteractorProvider = bindTokenInteractorProvider;
    this.pushNotificationsManagerProvider = pushNotificationsManagerProvider;
    this.tokenLoginInteractorProvider = tokenLoginInteractorProvider;
    this.loginInteractorProvider = loginInteractorProvider;
    this.cancelLoginInteractorProvider = cancelLoginInteractorProvider;
    this.getTopicsInteractorProvider = getTopicsInteractorProvider;
    this.changePushLanguageInteractorProvider = changePushLanguageInteractorProvider;
    this.postSubscriptionInteractorProvider = postSubscriptionInteractorProvider;
    this.getCategoriesAndSymbolsInteractorProvider = getCategoriesAndSymbolsInteractorProvider;
    this.systemSettingsInteractorProvider = systemSettingsInteractorProvider;
    this.segmentIdentifyInteractorProvider = segmentIdentifyInteractorProvider;
    this.segmentLogInteractorProvider = segmentLogInteractorProvider;
    this.getEndpointsTokenInteractorProvider = getEndpointsTokenInteractorProvider;
  }

  /**
   * Static factory with exactly the constructor's parameter order. It is typed as the
   * MembersInjector interface, so callers depend only on injectMembers.
   */
  public static MembersInjector<LoginActivity> create(
      Provider<ISessionStatusInteractor> sessionStatusInteractorProvider,
      Provider<IApiUIHelper> apiHelperProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider,
      Provider<Handler> handlerProvider,
      Provider<ILogoutInteractor> logoutInteractorProvider,
      Provider<IMPSimpleScreenDataInteractor> mpSimpleScreenDataInteractorProvider,
      Provider<IGetCountryMappingsInteractor> countryMappingsInteractorProvider,
      Provider<ICheckConnectionInteractor> checkConnectionInteractorProvider,
      Provider<ICheckVersionInteractor> checkVersionInteractorProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractor2Provider,
      Provider<IPushyTokenInteractor> pushyTokenInteractorProvider,
      Provider<IBindTokenInteractor> bindTokenInteractorProvider,
      Provider<IPushNotificationsManager> pushNotificationsManagerProvider,
      Provider<ITokenLoginInteractor> tokenLoginInteractorProvider,
      Provider<ILoginInteractor> loginInteractorProvider,
      Provider<ICancelLoginInteractor> cancelLoginInteractorProvider,
      Provider<IGetTopicsInteractor> getTopicsInteractorProvider,
      Provider<IChangePushLanguageInteractor> changePushLanguageInteractorProvider,
      Provider<IPostSubscriptionInteractor> postSubscriptionInteractorProvider,
      Provider<IGetCategoriesAndSymbolsInteractor> getCategoriesAndSymbolsInteractorProvider,
      Provider<ISystemSettingsInteractor> systemSettingsInteractorProvider,
      Provider<ISegmentIdentifyInteractor> segmentIdentifyInteractorProvider,
      Provider<ISegmentLogInteractor> segmentLogInteractorProvider,
      Provider<IGetEndpointsTokenInteractor> getEndpointsTokenInteractorProvider) {
    return new LoginActivity_MembersInjector(sessionStatusInteractorProvider, apiHelperProvider, mpMainEventInteractorProvider, handlerProvider, logoutInteractorProvider, mpSimpleScreenDataInteractorProvider, countryMappingsInteractorProvider, checkConnectionInteractorProvider, checkVersionInteractorProvider, mpMainEventInteractor2Provider, pushyTokenInteractorProvider, bindTokenInteractorProvider, pushNotificationsManagerProvider, tokenLoginInteractorProvider, loginInteractorProvider, cancelLoginInteractorProvider, getTopicsInteractorProvider, changePushLanguageInteractorProvider, postSubscriptionInteractorProvider, getCategoriesAndSymbolsInteractorProvider, systemSettingsInteractorProvider, segmentIdentifyInteractorProvider, segmentLogInteractorProvider, getEndpointsTokenInteractorProvider);
  }

  /**
   * Each call takes fresh values from every eager provider and makes new Lazy wrappers. Two
   * activities therefore never share a cached Lazy, though they may share instances if a provider
   * is scoped.
   */
  @Override
  public void injectMembers(LoginActivity instance) {
    // Base-class members are set first, within the same call, so once injectMembers returns, both
    // ABaseActivity's members and LoginActivity's own are filled.
    ABaseActivity_MembersInjector.injectInjection(instance, sessionStatusInteractorProvider.get(), apiHelperProvider.get(), mpMainEventInteractorProvider.get(), handlerProvider.get(), logoutInteractorProvider.get());
    // DoubleCheck.lazy returns a Lazy whose first get() calls the provider once and caches the
    // result under double-checked locking; later get() calls return that same object. For example,
    // if LoginActivity never calls get() on loginInteractor, no ILoginInteractor is ever built for
    // this activity.
    injectInjection(instance, mpSimpleScreenDataInteractorProvider.get(), countryMappingsInteractorProvider.get(), checkConnectionInteractorProvider.get(), checkVersionInteractorProvider.get(), mpMainEventInteractor2Provider.get(), DoubleCheck.lazy(pushyTokenInteractorProvider), DoubleCheck.lazy(bindTokenInteractorProvider), pushNotificationsManagerProvider.get(), DoubleCheck.lazy(tokenLoginInteractorProvider), DoubleCheck.lazy(loginInteractorProvider), DoubleCheck.lazy(cancelLoginInteractorProvider), DoubleCheck.lazy(getTopicsInteractorProvider), DoubleCheck.lazy(changePushLanguageInteractorProvider), DoubleCheck.lazy(postSubscriptionInteractorProvider), DoubleCheck.lazy(getCategoriesAndSymbolsInteractorProvider), systemSettingsInteractorProvider.get(), segmentIdentifyInteractorProvider.get(), segmentLogInteractorProvider.get(), getEndpointsTokenInteractorProvider.get());
  }

  /**
   * injection is package-private in LoginActivity, so this class stays in com.prilavan.ui.login.
   */
  public static void injectInjection(LoginActivity instance,
      IMPSimpleScreenDataInteractor mpSimpleScreenDataInteractor,
      IGetCountryMappingsInteractor countryMappingsInteractor,
      ICheckConnectionInteractor checkConnectionInteractor,
      ICheckVersionInteractor checkVersionInteractor,
      IMPMainEventInteractor mpMainEventInteractor2,
      Lazy<? extends IPushyTokenInteractor> pushyTokenInteractor,
      Lazy<? extends IBindTokenInteractor> bindTokenInteractor,
      IPushNotificationsManager pushNotificationsManager,
      Lazy<? extends ITokenLoginInteractor> tokenLoginInteractor,
      Lazy<? extends ILoginInteractor> loginInteractor,
      Lazy<? extends ICancelLoginInteractor> cancelLoginInteractor,
      Lazy<? extends IGetTopicsInteractor> getTopicsInteractor,
      Lazy<? extends IChangePushLanguageInteractor> changePushLanguageInteractor,
      Lazy<? extends IPostSubscriptionInteractor> postSubscriptionInteractor,
      Lazy<? extends IGetCategoriesAndSymbolsInteractor> getCategoriesAndSymbolsInteractor,
      ISystemSettingsInteractor systemSettingsInteractor,
      ISegmentIdentifyInteractor segmentIdentifyInteractor,
      ISegmentLogInteractor segmentLogInteractor,
      IGetEndpointsTokenInteractor getEndpointsTokenInteractor) {
    // Takes ready values rather than providers, so the caller fixes which arguments are lazy. Each
    // one goes through unchanged, in the same order, to LoginActivity.injection, with the Lazy
    // wrappers still unopened.
    instance.injection(mpSimpleScreenDataInteractor, countryMappingsInteractor, checkConnectionInteractor, checkVersionInteractor, mpMainEventInteractor2, pushyTokenInteractor, bindTokenInteractor, pushNotificationsManager, tokenLoginInteractor, loginInteractor, cancelLoginInteractor, getTopicsInteractor, changePushLanguageInteractor, postSubscriptionInteractor, getCategoriesAndSymbolsInteractor, systemSettingsInteractor, segmentIdentifyInteractor, segmentLogInteractor, getEndpointsTokenInteractor);
  }
}
