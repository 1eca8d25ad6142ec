/*
 * Creates LowHighHistoryInteractor instances for injection from a repository provider and a thread
 * pool provider. The interactor's package-private constructor is reached from the same package.
 */
package com.prilavan.domain.interactor.impl;

import com.prilavan.domain.repository.interf.IHistoricDataRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class LowHighHistoryInteractor_Factory implements Factory<LowHighHistoryInteractor> {
  private final Provider<IHistoricDataRepository> repositoryProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  public LowHighHistoryInteractor_Factory(Provider<IHistoricDataRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
  }

  @Override
  public LowHighHistoryInteractor get() {
    // Resolves both providers on every call and builds a new interactor each time. Which
    // repository binding arrives is decided wherever the provider was created.
    return newInstance(repositoryProvider.get(), threadPoolExecutorProvider.get());
  }

  /**
   * create stores the providers without resolving them.
   */
  public static LowHighHistoryInteractor_Factory create(
      Provider<IHistoricDataRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    return new LowHighHistoryInteractor_Factory(repositoryProvider, threadPoolExecutorProvider);
  }

  /**
   * Constructs the interactor directly from values the caller already holds.
   */
  public static LowHighHistoryInteractor newInstance(IHistoricDataRepository repository,
      ThreadPoolExecutor threadPoolExecutor) {
    return new LowHighHistoryInteractor(repository, threadPoolExecutor);
  }
}
