/*
 * Provides HistoricDataInteractor instances from a repository provider and a thread pool provider.
 * The interactor's constructor is package-private, so it is reached through this class in the same
 * package.
 */
package com.prilavan.domain.interactor.impl;

import com.prilavan.domain.repository.interf.IHistoricDataRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class HistoricDataInteractor_Factory implements Factory<HistoricDataInteractor> {
  private final Provider<IHistoricDataRepository> repositoryProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  public HistoricDataInteractor_Factory(Provider<IHistoricDataRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
  }

  @Override
  public HistoricDataInteractor get() {
    // Both providers are queried on every call, which yields a new interactor each time.
    return newInstance(repositoryProvider.get(), threadPoolExecutorProvider.get());
  }

  /**
   * create only wraps the providers; nothing is resolved until get() is called.
   */
  public static HistoricDataInteractor_Factory create(
      Provider<IHistoricDataRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    return new HistoricDataInteractor_Factory(repositoryProvider, threadPoolExecutorProvider);
  }

  public static HistoricDataInteractor newInstance(IHistoricDataRepository repository,
      ThreadPoolExecutor threadPoolExecutor) {
    return new HistoricDataInteractor(repository, threadPoolExecutor);
  }
}
