/*
 * Dagger factory for GetCachedOffersInteractor. It sits in the interactor's package, which lets
 * newInstance(...) call the package-private constructor. create(...) wraps the three providers,
 * and get() resolves them into a new instance on each call.
 */
package com.prilavan.domain.interactor;

import android.os.Handler;

import com.prilavan.domain.repository.interf.IOffersRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

/**
 * Providers are typed on the repository interface, so the offers repository used is whatever
 * implementation is bound to IOffersRepository.
 */
public final class GetCachedOffersInteractor_Factory
    implements Factory<GetCachedOffersInteractor> {
  private final Provider<IOffersRepository> repositoryProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  private final Provider<Handler> handlerProvider;

  public GetCachedOffersInteractor_Factory(
      Provider<IOffersRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
      Provider<Handler> handlerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public GetCachedOffersInteractor get() {
    return newInstance(
        repositoryProvider.get(), threadPoolExecutorProvider.get(), handlerProvider.get());
  }

  public static GetCachedOffersInteractor_Factory create(
      Provider<IOffersRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
      Provider<Handler> handlerProvider) {
    return new GetCachedOffersInteractor_Factory(
        repositoryProvider, threadPoolExecutorProvider, handlerProvider);
  }

  /**
   * Arguments go in constructor order: repository, executor, handler.
   */
  public static GetCachedOffersInteractor newInstance(
      IOffersRepository repository, ThreadPoolExecutor threadPoolExecutor, Handler handler) {
    return new GetCachedOffersInteractor(repository, threadPoolExecutor, handler);
  }
}
