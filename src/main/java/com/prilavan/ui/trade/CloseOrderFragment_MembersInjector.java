/*
 * Dagger members injector for CloseOrderFragment. It keeps one provider per dependency. On
 * injectMembers it first passes a Handler to the base fragment's injector, then passes the four
 * interactors and the API UI helper to the fragment's own injection method. get is called on each
 * provider for every injection, so the instances come from however each provider is bound.
 */
package com.prilavan.ui.trade;

import android.os.Handler;

import com.prilavan.domain.interactor.interf.ICloseOrderInteractor;
import com.prilavan.domain.interactor.interf.IMPMainEventInteractor;
import com.prilavan.domain.interactor.interf.IMPMainScreenDataInteractor;
import com.prilavan.domain.interactor.interf.ITradingSettingsInteractor;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.base.ABaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CloseOrderFragment_MembersInjector implements MembersInjector<CloseOrderFragment> {
  // Handler for the base fragment class; it is only handed on to ABaseFragment_MembersInjector.
  private final Provider<Handler> handlerProvider;

  private final Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider;

  private final Provider<ICloseOrderInteractor> closeOrderInteractorProvider;

  private final Provider<IMPMainEventInteractor> mpMainEventInteractorProvider;

  private final Provider<ITradingSettingsInteractor> tradingSettingsInteractorProvider;

  private final Provider<IApiUIHelper> apiUIHelperProvider;

  public CloseOrderFragment_MembersInjector(Provider<Handler> handlerProvider,
      Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider,
      Provider<ICloseOrderInteractor> closeOrderInteractorProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider,
      Provider<ITradingSettingsInteractor> tradingSettingsInteractorProvider,
      Provider<IApiUIHelper> apiUIHelperProvider) {
    this.handlerProvider = handlerProvider;
    this.mpMainScreenDataInteractorProvider = mpMainScreenDataInteractorProvider;
    this.closeOrderInteractorProvider = closeOrderInteractorProvider;
    this.mpMainEventInteractorProvider = mpMainEventInteractorProvider;
    this.tradingSettingsInteractorProvider = tradingSettingsInteractorProvider;
    this.apiUIHelperProvider = apiUIHelperProvider;
  }

  // Factory that passes the six providers unchanged and in the same order to the constructor.
  public static MembersInjector<CloseOrderFragment> create(Provider<Handler> handlerProvider,
      Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider,
      Provider<ICloseOrderInteractor> closeOrderInteractorProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider,
      Provider<ITradingSettingsInteractor> tradingSettingsInteractorProvider,
      Provider<IApiUIHelper> apiUIHelperProvider) {
    return new CloseOrderFragment_MembersInjector(handlerProvider, mpMainScreenDataInteractorProvider, closeOrderInteractorProvider, mpMainEventInteractorProvider, tradingSettingsInteractorProvider, apiUIHelperProvider);
  }

  @Override
  public void injectMembers(CloseOrderFragment instance) {
    // Base-class members are injected before the fragment's own injection method runs.
    ABaseFragment_MembersInjector.injectInjection(instance, handlerProvider.get());
    injectInjection(instance, mpMainScreenDataInteractorProvider.get(), closeOrderInteractorProvider.get(), mpMainEventInteractorProvider.get(), tradingSettingsInteractorProvider.get(), apiUIHelperProvider.get());
  }

  // Calls the package-private injection method, which is reachable here because this class is in
  // the same package as the fragment.
  public static void injectInjection(CloseOrderFragment instance,
      IMPMainScreenDataInteractor mpMainScreenDataInteractor,
      ICloseOrderInteractor closeOrderInteractor, IMPMainEventInteractor mpMainEventInteractor,
      ITradingSettingsInteractor tradingSettingsInteractor, IApiUIHelper apiUIHelper) {
    instance.injection(mpMainScreenDataInteractor, closeOrderInteractor, mpMainEventInteractor, tradingSettingsInteractor, apiUIHelper);
  }
}
