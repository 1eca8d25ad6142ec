/*
 * Dagger members injector for CloseAllFragment that holds one provider per injected dependency and
 * fills the fields of each class in the hierarchy from the top down. The base fragment receives
 * its Handler first, CloseOrderFragment its five interactors and helpers next, and
 * CloseAllFragment its open-position interactor last. A subclass's injection therefore never runs
 * before its parents'.
 */
package com.prilavan.ui.summary.details;

import android.os.Handler;

import com.prilavan.domain.interactor.interf.ICloseOrderInteractor;
import com.prilavan.domain.interactor.interf.IMPMainEventInteractor;
import com.prilavan.domain.interactor.interf.IMPMainScreenDataInteractor;
import com.prilavan.domain.interactor.interf.IOpenPosInteractor;
import com.prilavan.domain.interactor.interf.ITradingSettingsInteractor;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.base.ABaseFragment_MembersInjector;
import com.prilavan.ui.trade.CloseOrderFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CloseAllFragment_MembersInjector implements MembersInjector<CloseAllFragment> {
  /**
   * Providers are kept as given, and get() is called on each once per injectMembers call, so
   * Dagger scoping decides whether instances are shared between fragments.
   */
  private final Provider<Handler> handlerProvider;

  private final Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider;

  private final Provider<ICloseOrderInteractor> closeOrderInteractorProvider;

  private final Provider<IMPMainEventInteractor> mpMainEventInteractorProvider;

  private final Provider<ITradingSettingsInteractor> tradingSettingsInteractorProvider;

  private final Provider<IApiUIHelper> apiUIHelperProvider;

  private final Provider<IOpenPosInteractor> openPosInteractorProvider;

  /**
   * Parameter order must match create and the order in which injectMembers uses the providers.
   */
  public CloseAllFragment_MembersInjector(Provider<Handler> handlerProvider,
      Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider,
      Provider<ICloseOrderInteractor> closeOrderInteractorProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider,
      Provider<ITradingSettingsInteractor> tradingSettingsInteractorProvider,
      Provider<IApiUIHelper> apiUIHelperProvider,
      Provider<IOpenPosInteractor> openPosInteractorProvider) {
    this.handlerProvider = handlerProvider;
    this.mpMainScreenDataInteractorProvider = mpMainScreenDataInteractorProvider;
    this.closeOrderInteractorProvider = closeOrderInteractorProvider;
    this.mpMainEventInteractorProvider = mpMainEventInteractorProvider;
    this.tradingSettingsInteractorProvider = tradingSettingsInteractorProvider;
    this.apiUIHelperProvider = apiUIHelperProvider;
    this.openPosInteractorProvider = openPosInteractorProvider;
  }

  /**
   * Static factory equivalent to the constructor, with the same parameter order.
   */
  public static MembersInjector<CloseAllFragment> create(Provider<Handler> handlerProvider,
      Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider,
      Provider<ICloseOrderInteractor> closeOrderInteractorProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider,
      Provider<ITradingSettingsInteractor> tradingSettingsInteractorProvider,
      Provider<IApiUIHelper> apiUIHelperProvider,
      Provider<IOpenPosInteractor> openPosInteractorProvider) {
    return new CloseAllFragment_MembersInjector(handlerProvider, mpMainScreenDataInteractorProvider, closeOrderInteractorProvider, mpMainEventInteractorProvider, tradingSettingsInteractorProvider, apiUIHelperProvider, openPosInteractorProvider);
  }

  @Override
  public void injectMembers(CloseAllFragment instance) {
    ABaseFragment_MembersInjector.injectInjection(instance, handlerProvider.get());
    // The five providers are passed in the exact parameter order of CloseOrderFragment's injector
    // method.
    CloseOrderFragment_MembersInjector.injectInjection(instance, mpMainScreenDataInteractorProvider.get(), closeOrderInteractorProvider.get(), mpMainEventInteractorProvider.get(), tradingSettingsInteractorProvider.get(), apiUIHelperProvider.get());
    // Runs last, after both parent injections have completed.
    injectInjection(instance, openPosInteractorProvider.get());
  }

  /**
   * Lives in the fragment's package so it can call the package-private injection method.
   */
  public static void injectInjection(CloseAllFragment instance,
      IOpenPosInteractor openPosInteractor) {
    instance.injection(openPosInteractor);
  }
}
