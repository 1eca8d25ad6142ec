/*
 * Dagger factory for GetSubscriptionsInteractor. It stores providers for the push repository, the
 * thread pool and the handler. get draws a value from each and builds a new interactor through
 * newInstance, which calls the public constructor. create builds the factory itself from the three
 * providers.
 */
package com.prilavan.domain.interactor.impl;

import android.os.Handler;

import com.prilavan.domain.repository.interf.IPushRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class GetSubscriptionsInteractor_Factory implements Factory<GetSubscriptionsInteractor> {
  /**
   * Supplies the repository that answers subscription lookups.
   */
  private final Provider<IPushRepository> repositoryProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  private final Provider<Handler> handlerProvider;

  public GetSubscriptionsInteractor_Factory(
      Provider<IPushRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
      Provider<Handler> handlerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public GetSubscriptionsInteractor get() {
    // Arguments follow the constructor order: repository, thread pool, handler.
    return
        newInstance(
            repositoryProvider.get(), threadPoolExecutorProvider.get(), handlerProvider.get());
  }

  public static GetSubscriptionsInteractor_Factory create(
      Provider<IPushRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
      Provider<Handler> handlerProvider) {
    return new GetSubscriptionsInteractor_Factory(
        repositoryProvider, threadPoolExecutorProvider, handlerProvider);
  }

  /** Proxies {@link GetSubscriptionsInteractor#GetSubscriptionsInteractor(IPushRepository, ThreadPoolExecutor, Handler)}. */
  public static GetSubscriptionsInteractor newInstance(
      IPushRepository repository, ThreadPoolExecutor threadPoolExecutor, Handler handler) {
    // Direct construction for callers that already hold the three values.
    return new GetSubscriptionsInteractor(repository, threadPoolExecutor, handler);
  }
}
