/*
 * Dagger Factory that builds a StopOrderInteractor from two providers, one for the orders
 * repository and one for the thread pool executor. The constructor and create only store the
 * providers. Each get call asks both providers for a value and hands the pair to newInstance.
 * Whether successive instances share a repository or executor therefore depends on how the
 * providers themselves are scoped.
 */
package com.prilavan.domain.interactor.impl;

import com.prilavan.domain.repository.interf.IOrdersRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class StopOrderInteractor_Factory implements Factory<StopOrderInteractor> {
  private final Provider<IOrdersRepository> repositoryProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  public StopOrderInteractor_Factory(Provider<IOrdersRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
  }

  @Override
  public StopOrderInteractor get() {
    return newInstance(repositoryProvider.get(), threadPoolExecutorProvider.get());
  }

  public static StopOrderInteractor_Factory create(
      Provider<IOrdersRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    return new StopOrderInteractor_Factory(repositoryProvider, threadPoolExecutorProvider);
  }

  /**
   * Static route to the constructor with ready values, used by get and callable directly without
   * providers.
   */
  public static StopOrderInteractor newInstance(IOrdersRepository repository,
      ThreadPoolExecutor threadPoolExecutor) {
    return new StopOrderInteractor(repository, threadPoolExecutor);
  }
}
