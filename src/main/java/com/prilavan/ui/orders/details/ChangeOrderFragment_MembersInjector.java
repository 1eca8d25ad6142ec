/*
 * Injects a ChangeOrderFragment from four providers: the handler goes through the base fragment's
 * injector first, then the three interactors go through the fragment's injection method.
 */
package com.prilavan.ui.orders.details;

import android.os.Handler;

import com.prilavan.domain.interactor.interf.IChangeOrderInteractor;
import com.prilavan.domain.interactor.interf.IGetOfferDetailsInteractor;
import com.prilavan.domain.interactor.interf.ITradingSettingsInteractor;
import com.prilavan.ui.base.ABaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangeOrderFragment_MembersInjector implements MembersInjector<ChangeOrderFragment> {
  private final Provider<Handler> handlerProvider;

  private final Provider<IGetOfferDetailsInteractor> getMarginInteractorProvider;

  private final Provider<IChangeOrderInteractor> changeOrderInteractorProvider;

  private final Provider<ITradingSettingsInteractor> tradingSettingsInteractorProvider;

  public ChangeOrderFragment_MembersInjector(Provider<Handler> handlerProvider,
      Provider<IGetOfferDetailsInteractor> getMarginInteractorProvider,
      Provider<IChangeOrderInteractor> changeOrderInteractorProvider,
      Provider<ITradingSettingsInteractor> tradingSettingsInteractorProvider) {
    this.handlerProvider = handlerProvider;
    this.getMarginInteractorProvider = getMarginInteractorProvider;
    this.changeOrderInteractorProvider = changeOrderInteractorProvider;
    this.tradingSettingsInteractorProvider = tradingSettingsInteractorProvider;
  }

  /**
   * Only stores the providers; each get call happens at injection time.
   */
  public static MembersInjector<ChangeOrderFragment> create(
      Provider<Handler> handlerProvider,
      Provider<IGetOfferDetailsInteractor> getMarginInteractorProvider,
      Provider<IChangeOrderInteractor> changeOrderInteractorProvider,
      Provider<ITradingSettingsInteractor> tradingSettingsInteractorProvider) {
    return new ChangeOrderFragment_MembersInjector(
        handlerProvider,
        getMarginInteractorProvider,
        changeOrderInteractorProvider,
        tradingSettingsInteractorProvider);
  }

  @Override
  public void injectMembers(ChangeOrderFragment instance) {
    // Base class members are injected first, so the handler is set before the interactors.
    ABaseFragment_MembersInjector.injectInjection(instance, handlerProvider.get());
    injectInjection(
        instance,
        getMarginInteractorProvider.get(),
        changeOrderInteractorProvider.get(),
        tradingSettingsInteractorProvider.get());
  }

  /**
   * Hands the given interactors straight to the fragment's package-private injection method, so it
   * works only from within the same package.
   */
  public static void injectInjection(ChangeOrderFragment instance,
      IGetOfferDetailsInteractor getMarginInteractor,
      IChangeOrderInteractor changeOrderInteractor,
      ITradingSettingsInteractor tradingSettingsInteractor) {
    instance.injection(
        getMarginInteractor,
        changeOrderInteractor,
        tradingSettingsInteractor);
  }
}
