/*
 * Supplies an EditOffersActivity with its dependencies in two steps: first the five values its
 * base class ABaseActivity takes, then the five for its own injection method. The providers are
 * stored at construction. Each injectMembers call asks every provider for a value again, so
 * whether instances are shared depends on how each provider is scoped.
 */
package com.prilavan.ui.search;

import android.os.Handler;

import com.prilavan.domain.interactor.interf.ICheckTradesInteractor;
import com.prilavan.domain.interactor.interf.IGetCachedOffersInteractor;
import com.prilavan.domain.interactor.interf.ILogoutInteractor;
import com.prilavan.domain.interactor.interf.IMPMainEventInteractor;
import com.prilavan.domain.interactor.interf.ISessionStatusInteractor;
import com.prilavan.domain.interactor.interf.ISymbolsInteractor;
import com.prilavan.domain.interactor.interf.IUpdateCategoriesInteractor;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.base.ABaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditOffersActivity_MembersInjector implements MembersInjector<EditOffersActivity> {
  /**
   * The first five providers feed ABaseActivity_MembersInjector; the last five feed
   * EditOffersActivity.injection.
   */
  private final Provider<ISessionStatusInteractor> sessionStatusInteractorProvider;

  private final Provider<IApiUIHelper> apiHelperProvider;

  private final Provider<IMPMainEventInteractor> mpMainEventInteractorProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<ILogoutInteractor> logoutInteractorProvider;

  private final Provider<IUpdateCategoriesInteractor> updateCategoriesInteractorProvider;

  private final Provider<ICheckTradesInteractor> checkTradesInteractorProvider;

  private final Provider<ISymbolsInteractor> symbolsInteractorProvider;

  private final Provider<IGetCachedOffersInteractor> getOfferListInteractorProvider;

  /**
   * Kept separate from apiHelperProvider even though both give IApiUIHelper: that one feeds the
   * base class, this one the activity's own apiUIHelper field.
   */
  private final Provider<IApiUIHelper> apiUIHelperProvider;

  /**
   * Arguments are positional and two of them share the IApiUIHelper type. Swapping
   * apiHelperProvider and apiUIHelperProvider would still compile, but the base class and the
   * activity would then get each other's helper.
   */
  public EditOffersActivity_MembersInjector(
      Provider<ISessionStatusInteractor> sessionStatusInteractorProvider,
      Provider<IApiUIHelper> apiHelperProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider,
      Provider<Handler> handlerProvider,
      Provider<ILogoutInteractor> logoutInteractorProvider,
      Provider<IUpdateCategoriesInteractor> updateCategoriesInteractorProvider,
      Provider<ICheckTradesInteractor> checkTradesInteractorProvider,
      Provider<ISymbolsInteractor> symbolsInteractorProvider,
      Provider<IGetCachedOffersInteractor> getOfferListInteractorProvider,
      Provider<IApiUIHelper> apiUIHelperProvider) {
    this.sessionStatusInteractorProvider = sessionStatusInteractorProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.mpMainEventInteractorProvider = mpMainEventInteractorProvider;
    this.handlerProvider = handlerProvider;
    this.logoutInteractorProvider = logoutInteractorProvider;
    this.updateCategoriesInteractorProvider = updateCategoriesInteractorProvider;
    this.checkTradesInteractorProvider = checkTradesInteractorProvider;
    this.symbolsInteractorProvider = symbolsInteractorProvider;
    this.getOfferListInteractorProvider = getOfferListInteractorProvider;
    this.apiUIHelperProvider = apiUIHelperProvider;
  }

  /**
   * Static factory that passes its arguments unchanged, in the same order, to the constructor.
   */
  public static MembersInjector<EditOffersActivity> create(
      Provider<ISessionStatusInteractor> sessionStatusInteractorProvider,
      Provider<IApiUIHelper> apiHelperProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider,
      Provider<Handler> handlerProvider,
      Provider<ILogoutInteractor> logoutInteractorProvider,
      Provider<IUpdateCategoriesInteractor> updateCategoriesInteractorProvider,
      Provider<ICheckTradesInteractor> checkTradesInteractorProvider,
      Provider<ISymbolsInteractor> symbolsInteractorProvider,
      Provider<IGetCachedOffersInteractor> getOfferListInteractorProvider,
      Provider<IApiUIHelper> apiUIHelperProvider) {
    return new EditOffersActivity_MembersInjector(sessionStatusInteractorProvider, apiHelperProvider, mpMainEventInteractorProvider, handlerProvider, logoutInteractorProvider, updateCategoriesInteractorProvider, checkTradesInteractorProvider, symbolsInteractorProvider, getOfferListInteractorProvider, apiUIHelperProvider);
  }

  /**
   * Base-class values are set before the activity's own values. A provider that throws on get
   * stops injection at that point, leaving the later fields unset.
   */
  @Override
  public void injectMembers(EditOffersActivity instance) {
    ABaseActivity_MembersInjector.injectInjection(instance, sessionStatusInteractorProvider.get(), apiHelperProvider.get(), mpMainEventInteractorProvider.get(), handlerProvider.get(), logoutInteractorProvider.get());
    injectInjection(instance, updateCategoriesInteractorProvider.get(), checkTradesInteractorProvider.get(), symbolsInteractorProvider.get(), getOfferListInteractorProvider.get(), apiUIHelperProvider.get());
  }

  /**
   * Sits in the same package as EditOffersActivity so it can call the package-private injection
   * method directly.
   */
  public static void injectInjection(EditOffersActivity instance,
      IUpdateCategoriesInteractor updateCategoriesInteractor,
      ICheckTradesInteractor checkTradesInteractor, ISymbolsInteractor symbolsInteractor,
      IGetCachedOffersInteractor getOfferListInteractor, IApiUIHelper apiUIHelper) {
    instance.injection(updateCategoriesInteractor, checkTradesInteractor, symbolsInteractor, getOfferListInteractor, apiUIHelper);
  }
}
