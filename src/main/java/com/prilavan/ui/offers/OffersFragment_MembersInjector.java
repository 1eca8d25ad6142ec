/*
 * Fills an OffersFragment with its dependencies, each taken from its own Provider when
 * injectMembers runs. The Handler goes to the base fragment's injection method first, and the
 * seven interactor and helper dependencies then go to OffersFragment.injection. The providers are
 * held from construction, and get() is called on each one only at injection time, so every
 * injection asks the providers again.
 */
package com.prilavan.ui.offers;

import android.os.Handler;

import com.prilavan.domain.interactor.interf.IAddDbOffersInteractor;
import com.prilavan.domain.interactor.interf.ICheckTradesInteractor;
import com.prilavan.domain.interactor.interf.IGetOfferListInteractor;
import com.prilavan.domain.interactor.interf.IMPMainScreenDataInteractor;
import com.prilavan.domain.interactor.interf.ISymbolsInteractor;
import com.prilavan.domain.interactor.interf.IUpdateCategoriesInteractor;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.base.ABaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class OffersFragment_MembersInjector implements MembersInjector<OffersFragment> {
  // The Handler is the only dependency not passed to OffersFragment.injection. It goes to the base
  // fragment's injector.
  private final Provider<Handler> handlerProvider;

  private final Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider;

  private final Provider<IApiUIHelper> apiUIHelperProvider;

  private final Provider<IGetOfferListInteractor> getOfferListInteractorProvider;

  private final Provider<IUpdateCategoriesInteractor> updateCategoriesInteractorProvider;

  private final Provider<IAddDbOffersInteractor> addDbOffersInteractorProvider;

  private final Provider<ISymbolsInteractor> symbolsInteractorProvider;

  private final Provider<ICheckTradesInteractor> checkTradesInteractorProvider;

  public OffersFragment_MembersInjector(Provider<Handler> handlerProvider,
      Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider,
      Provider<IApiUIHelper> apiUIHelperProvider,
      Provider<IGetOfferListInteractor> getOfferListInteractorProvider,
      Provider<IUpdateCategoriesInteractor> updateCategoriesInteractorProvider,
      Provider<IAddDbOffersInteractor> addDbOffersInteractorProvider,
      Provider<ISymbolsInteractor> symbolsInteractorProvider,
      Provider<ICheckTradesInteractor> checkTradesInteractorProvider) {
    this.handlerProvider = handlerProvider;
    this.mpMainScreenDataInteractorProvider = mpMainScreenDataInteractorProvider;
    this.apiUIHelperProvider = apiUIHelperProvider;
    this.getOfferListInteractorProvider = getOfferListInteractorProvider;
    this.updateCategoriesInteractorProvider = updateCategoriesInteractorProvider;
    this.addDbOffersInteractorProvider = addDbOffersInteractorProvider;
    this.symbolsInteractorProvider = symbolsInteractorProvider;
    this.checkTradesInteractorProvider = checkTradesInteractorProvider;
  }

  // The factory only forwards to the constructor. The parameter order must match the
  // constructor's, because the six interactor types and the helper are separate types only by
  // their generic arguments.
  public static MembersInjector<OffersFragment> create(Provider<Handler> handlerProvider,
      Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider,
      Provider<IApiUIHelper> apiUIHelperProvider,
      Provider<IGetOfferListInteractor> getOfferListInteractorProvider,
      Provider<IUpdateCategoriesInteractor> updateCategoriesInteractorProvider,
      Provider<IAddDbOffersInteractor> addDbOffersInteractorProvider,
      Provider<ISymbolsInteractor> symbolsInteractorProvider,
      Provider<ICheckTradesInteractor> checkTradesInteractorProvider) {
    return new OffersFragment_MembersInjector(handlerProvider, mpMainScreenDataInteractorProvider, apiUIHelperProvider, getOfferListInteractorProvider, updateCategoriesInteractorProvider, addDbOffersInteractorProvider, symbolsInteractorProvider, checkTradesInteractorProvider);
  }

  @Override
  public void injectMembers(OffersFragment instance) {
    // The base fragment's field is filled before this class's own injection method runs.
    ABaseFragment_MembersInjector.injectInjection(instance, handlerProvider.get());
    injectInjection(instance, mpMainScreenDataInteractorProvider.get(), apiUIHelperProvider.get(), getOfferListInteractorProvider.get(), updateCategoriesInteractorProvider.get(), addDbOffersInteractorProvider.get(), symbolsInteractorProvider.get(), checkTradesInteractorProvider.get());
  }

  // Passes the dependencies straight through in the order of OffersFragment.injection's
  // parameters. That order differs from the field order here because apiUIHelper comes second.
  public static void injectInjection(OffersFragment instance,
      IMPMainScreenDataInteractor mpMainScreenDataInteractor, IApiUIHelper apiUIHelper,
      IGetOfferListInteractor getOfferListInteractor,
      IUpdateCategoriesInteractor updateCategoriesInteractor,
      IAddDbOffersInteractor addDbOffersInteractor, ISymbolsInteractor symbolsInteractor,
      ICheckTradesInteractor checkTradesInteractor) {
    instance.injection(mpMainScreenDataInteractor, apiUIHelper, getOfferListInteractor, updateCategoriesInteractor, addDbOffersInteractor, symbolsInteractor, checkTradesInteractor);
  }
}
