/*
 * Injects ArticlesFragment's dependencies, holding one provider per dependency. On injectMembers
 * it pulls a value from each provider and hands the values to the fragment's injection methods.
 * The base fragment's Handler goes in first, then the two interactors through
 * ArticlesFragment.injection.
 */
package com.prilavan.ui.research.articles;

import android.os.Handler;

import com.prilavan.domain.interactor.interf.IArticlesInteractor;
import com.prilavan.domain.interactor.interf.IMPMainScreenDataInteractor;
import com.prilavan.ui.base.ABaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ArticlesFragment_MembersInjector implements MembersInjector<ArticlesFragment> {
  private final Provider<Handler> handlerProvider;

  private final Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider;

  private final Provider<IArticlesInteractor> articlesInteractorProvider;

  public ArticlesFragment_MembersInjector(
      Provider<Handler> handlerProvider,
      Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider,
      Provider<IArticlesInteractor> articlesInteractorProvider) {
    this.handlerProvider = handlerProvider;
    this.mpMainScreenDataInteractorProvider = mpMainScreenDataInteractorProvider;
    this.articlesInteractorProvider = articlesInteractorProvider;
  }

  public static MembersInjector<ArticlesFragment> create(
      Provider<Handler> handlerProvider,
      Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider,
      Provider<IArticlesInteractor> articlesInteractorProvider) {
    return new ArticlesFragment_MembersInjector(
        handlerProvider, mpMainScreenDataInteractorProvider, articlesInteractorProvider);
  }

  @Override
  public void injectMembers(ArticlesFragment instance) {
    // Base-class members are injected before the subclass ones, so the fragment's own injection
    // method runs with the base already set up.
    ABaseFragment_MembersInjector.injectInjection(instance, handlerProvider.get());
    injectInjection(
        instance, mpMainScreenDataInteractorProvider.get(), articlesInteractorProvider.get());
  }

  /** Injects the injection method. */
  public static void injectInjection(
      ArticlesFragment instance,
      IMPMainScreenDataInteractor mpMainScreenDataInteractor,
      IArticlesInteractor articlesInteractor) {
    // Calls the package-private injection method directly, which the class can do only because it
    // sits in the same package as the fragment.
    instance.injection(mpMainScreenDataInteractor, articlesInteractor);
  }
}
