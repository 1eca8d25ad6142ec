/*
 * Dagger factory for ArticlesInteractor, keyed on the repository interface rather than a concrete
 * class, so the implementation used is whatever is bound to that interface. create(...) wraps the
 * three providers and get() resolves them.
 */
package com.prilavan.domain.interactor;

import android.os.Handler;

import com.prilavan.domain.repository.interf.IArticlesRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class ArticlesInteractor_Factory implements Factory<ArticlesInteractor> {
  private final Provider<IArticlesRepository> repositoryProvider;

  private final Provider<ThreadPoolExecutor> executorProvider;

  private final Provider<Handler> handlerProvider;

  public ArticlesInteractor_Factory(
      Provider<IArticlesRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> executorProvider,
      Provider<Handler> handlerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.executorProvider = executorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public ArticlesInteractor get() {
    return newInstance(
        repositoryProvider.get(), executorProvider.get(), handlerProvider.get());
  }

  public static ArticlesInteractor_Factory create(
      Provider<IArticlesRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> executorProvider,
      Provider<Handler> handlerProvider) {
    return new ArticlesInteractor_Factory(repositoryProvider, executorProvider, handlerProvider);
  }

  /**
   * Direct construction from resolved values in constructor order: repository, executor, handler.
   */
  public static ArticlesInteractor newInstance(
      IArticlesRepository articlesRepository, ThreadPoolExecutor threadPoolExecutor, Handler handler) {
    return new ArticlesInteractor(articlesRepository, threadPoolExecutor, handler);
  }
}
