/*
 * Fills a SearchActivity's injected members from twelve Dagger providers. injectMembers calls
 * get() once on each provider, in field order. The first five values go to the base activity's
 * injector and the last seven go to SearchActivity.injection through the static injectInjection.
 * Base members are therefore set before the search-specific ones. The constructor and create only
 * store the providers, so nothing is resolved until injectMembers runs, and each run fetches
 * values again. Whether a run gets fresh or shared instances depends on how each provider is
 * bound.
 */
package com.prilavan.ui.search;

import android.os.Handler;

import com.prilavan.domain.interactor.interf.ICheckTradesInteractor;
import com.prilavan.domain.interactor.interf.IGetInstrumentDescInteractor;
import com.prilavan.domain.interactor.interf.ILogoutInteractor;
import com.prilavan.domain.interactor.interf.IMPMainEventInteractor;
import com.prilavan.domain.interactor.interf.IMPMainScreenDataInteractor;
import com.prilavan.domain.interactor.interf.IRemoveSubscriptionsInteractor;
import com.prilavan.domain.interactor.interf.ISessionStatusInteractor;
import com.prilavan.domain.interactor.interf.ISubscriptionsInteractor;
import com.prilavan.domain.interactor.interf.ISymbolsInteractor;
import com.prilavan.domain.interactor.interf.IUpdateCategoriesInteractor;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.base.ABaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * One instance can inject any number of activities, because it holds only providers and keeps no
 * per-activity state.
 */
public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  /**
   * This field and the next four supply the values handed to
   * ABaseActivity_MembersInjector.injectInjection, in this same order.
   */
  private final Provider<ISessionStatusInteractor> sessionStatusInteractorProvider;

  private final Provider<IApiUIHelper> apiHelperProvider;

  private final Provider<IMPMainEventInteractor> mpMainEventInteractorProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<ILogoutInteractor> logoutInteractorProvider;

  /**
   * This field and the six after it supply the arguments of SearchActivity.injection, in the order
   * declared here.
   */
  private final Provider<ISymbolsInteractor> symbolsInteractorProvider;

  private final Provider<IRemoveSubscriptionsInteractor> removeSubscriptionsInteractorProvider;

  private final Provider<ISubscriptionsInteractor> subscriptionsInteractorProvider;

  private final Provider<IUpdateCategoriesInteractor> updateCategoriesInteractorProvider;

  private final Provider<ICheckTradesInteractor> checkTradesInteractorProvider;

  private final Provider<IMPMainScreenDataInteractor> mainScreenDataInteractorProvider;

  private final Provider<IGetInstrumentDescInteractor> getInstrumentDescInteractorProvider;

  /**
   * Stores the providers as given, without checking them for null. A null provider only fails
   * later, when injectMembers calls get() on it.
   */
  public SearchActivity_MembersInjector(
      Provider<ISessionStatusInteractor> sessionStatusInteractorProvider,
      Provider<IApiUIHelper> apiHelperProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider,
      Provider<Handler> handlerProvider,
      Provider<ILogoutInteractor> logoutInteractorProvider,
      Provider<ISymbolsInteractor> symbolsInteractorProvider,
      Provider<IRemoveSubscriptionsInteractor> removeSubscriptionsInteractorProvider,
      Provider<ISubscriptionsInteractor> subscriptionsInteractorProvider,
      Provider<IUpdateCategoriesInteractor> updateCategoriesInteractorProvider,
      Provider<ICheckTradesInteractor> checkTradesInteractorProvider,
      Provider<IMPMainScreenDataInteractor> mainScreenDataInteractorProvider,
      Provider<IGetInstrumentDescInteractor> getInstrumentDescInteractorProvider) {
    this.sessionStatusInteractorProvider = sessionStatusInteractorProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.mpMainEventInteractorProvider = mpMainEventInteractorProvider;
    this.handlerProvider = handlerProvider;
    this.logoutInteractorProvider = logoutInteractorProvider;
    this.symbolsInteractorProvider = symbolsInteractorProvider;
    this.removeSubscriptionsInteractorProvider = removeSubscriptionsInteractorProvider;
    this.subscriptionsInteractorProvider = subscriptionsInteractorProvider;
    this.updateCategoriesInteractorProvider = updateCategoriesInteractorProvider;
    this.checkTradesInteractorProvider = checkTradesInteractorProvider;
    this.mainScreenDataInteractorProvider = mainScreenDataInteractorProvider;
    this.getInstrumentDescInteractorProvider = getInstrumentDescInteractorProvider;
  }

  /**
   * Factory entry point that does the same as the constructor. The parameter order is the contract
   * that every caller must follow.
   */
  public static MembersInjector<SearchActivity> create(
      Provider<ISessionStatusInteractor> sessionStatusInteractorProvider,
      Provider<IApiUIHelper> apiHelperProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider,
      Provider<Handler> handlerProvider,
      Provider<ILogoutInteractor> logoutInteractorProvider,
      Provider<ISymbolsInteractor> symbolsInteractorProvider,
      Provider<IRemoveSubscriptionsInteractor> removeSubscriptionsInteractorProvider,
      Provider<ISubscriptionsInteractor> subscriptionsInteractorProvider,
      Provider<IUpdateCategoriesInteractor> updateCategoriesInteractorProvider,
      Provider<ICheckTradesInteractor> checkTradesInteractorProvider,
      Provider<IMPMainScreenDataInteractor> mainScreenDataInteractorProvider,
      Provider<IGetInstrumentDescInteractor> getInstrumentDescInteractorProvider) {
    return new SearchActivity_MembersInjector(
        sessionStatusInteractorProvider, 
        apiHelperProvider, 
        mpMainEventInteractorProvider, 
        handlerProvider, 
        logoutInteractorProvider, 
        symbolsInteractorProvider, 
        removeSubscriptionsInteractorProvider, 
        subscriptionsInteractorProvider, 
        updateCategoriesInteractorProvider, 
        checkTradesInteractorProvider, 
        mainScreenDataInteractorProvider, 
        getInstrumentDescInteractorProvider);
  }

  /**
   * Each call resolves all twelve providers again, so injecting a recreated activity may hand it
   * new dependency instances.
   */
  @Override
  public void injectMembers(SearchActivity instance) {
    // Runs before the subclass step so the base activity's fields are already set when injection
    // is called.
    ABaseActivity_MembersInjector.injectInjection(
        instance, 
        sessionStatusInteractorProvider.get(), 
        apiHelperProvider.get(), 
        mpMainEventInteractorProvider.get(), 
        handlerProvider.get(), 
        logoutInteractorProvider.get());
    // Calls the static helper rather than the activity directly, so this step is shared with
    // callers that build the values themselves.
    injectInjection(
        instance, 
        symbolsInteractorProvider.get(), 
        removeSubscriptionsInteractorProvider.get(), 
        subscriptionsInteractorProvider.get(), 
        updateCategoriesInteractorProvider.get(), 
        checkTradesInteractorProvider.get(), 
        mainScreenDataInteractorProvider.get(), 
        getInstrumentDescInteractorProvider.get());
  }

  /**
   * Lets a caller inject already-built values without going through providers. The parameter order
   * mirrors the parameters of SearchActivity.injection one to one.
   */
  public static void injectInjection(
      SearchActivity instance,
      ISymbolsInteractor symbolsInteractor,
      IRemoveSubscriptionsInteractor removeSubscriptionsInteractor,
      ISubscriptionsInteractor subscriptionsInteractor,
      IUpdateCategoriesInteractor updateCategoriesInteractor,
      ICheckTradesInteractor checkTradesInteractor,
      IMPMainScreenDataInteractor mainScreenDataInteractor,
      IGetInstrumentDescInteractor getInstrumentDescInteractor) {
    instance.injection(
        symbolsInteractor,
        removeSubscriptionsInteractor,
        subscriptionsInteractor,
        updateCategoriesInteractor,
        checkTradesInteractor,
        mainScreenDataInteractor,
        getInstrumentDescInteractor);
  }
}
