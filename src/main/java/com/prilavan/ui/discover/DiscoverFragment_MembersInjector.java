/*
 * Supplies a DiscoverFragment's dependencies from four providers: a Handler for the base fragment
 * and three interactors for the fragment's injection method. injectMembers fills the base-class
 * members first, then the fragment's own, calling get on each provider at every injection.
 */
package com.prilavan.ui.discover;

import android.os.Handler;

import com.prilavan.domain.interactor.interf.ILoadCategoriesInteractor;
import com.prilavan.domain.interactor.interf.IMPMainScreenDataInteractor;
import com.prilavan.domain.interactor.interf.IUpdateCategoriesInteractor;
import com.prilavan.ui.base.ABaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiscoverFragment_MembersInjector implements MembersInjector<DiscoverFragment> {
  /**
   * Feeds the ABaseFragment part of the fragment.
   */
  private final Provider<Handler> handlerProvider;

  private final Provider<ILoadCategoriesInteractor> loadCategoriesInteractorProvider;

  private final Provider<IUpdateCategoriesInteractor> updateCategoriesInteractorProvider;

  private final Provider<IMPMainScreenDataInteractor> mainScreenDataInteractorProvider;

  /**
   * Only keeps the providers; no value is fetched until injectMembers runs.
   */
  public DiscoverFragment_MembersInjector(Provider<Handler> handlerProvider,
      Provider<ILoadCategoriesInteractor> loadCategoriesInteractorProvider,
      Provider<IUpdateCategoriesInteractor> updateCategoriesInteractorProvider,
      Provider<IMPMainScreenDataInteractor> mainScreenDataInteractorProvider) {
    this.handlerProvider = handlerProvider;
    this.loadCategoriesInteractorProvider = loadCategoriesInteractorProvider;
    this.updateCategoriesInteractorProvider = updateCategoriesInteractorProvider;
    this.mainScreenDataInteractorProvider = mainScreenDataInteractorProvider;
  }

  /**
   * Static factory, the same as calling the constructor with these providers.
   */
  public static MembersInjector<DiscoverFragment> create(Provider<Handler> handlerProvider,
      Provider<ILoadCategoriesInteractor> loadCategoriesInteractorProvider,
      Provider<IUpdateCategoriesInteractor> updateCategoriesInteractorProvider,
      Provider<IMPMainScreenDataInteractor> mainScreenDataInteractorProvider) {
    return new DiscoverFragment_MembersInjector(
        handlerProvider,
        loadCategoriesInteractorProvider,
        updateCategoriesInteractorProvider,
        mainScreenDataInteractorProvider);
  }

  @Override
  public void injectMembers(DiscoverFragment instance) {
    // Base members go first, so the fragment's own injection runs on an instance whose base part
    // is already set.
    ABaseFragment_MembersInjector.injectInjection(instance, handlerProvider.get());
    injectInjection(
        instance,
        loadCategoriesInteractorProvider.get(),
        updateCategoriesInteractorProvider.get(),
        mainScreenDataInteractorProvider.get());
  }

  /**
   * Calls the package-private injection method, which is reachable only because this class is in
   * the fragment's package.
   */
  public static void injectInjection(DiscoverFragment instance,
      ILoadCategoriesInteractor interactor,
      IUpdateCategoriesInteractor updateCategoriesInteractor,
      IMPMainScreenDataInteractor mainScreenDataInteractor) {
    instance.injection(
        interactor,
        updateCategoriesInteractor,
        mainScreenDataInteractor);
  }
}
