/*
 * Builds LoadInstrumentsInteractor instances for Dagger from a repository provider and a thread
 * pool provider.
 */
package com.prilavan.domain.interactor.db;

import com.prilavan.domain.repository.interf.IInstrumentsRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class LoadInstrumentsInteractor_Factory implements Factory<LoadInstrumentsInteractor> {
  private final Provider<IInstrumentsRepository> instrumentsRepositoryProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  public LoadInstrumentsInteractor_Factory(
      Provider<IInstrumentsRepository> instrumentsRepositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    this.instrumentsRepositoryProvider = instrumentsRepositoryProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
  }

  /**
   * Resolves both providers on every call, so each call yields a new interactor; whether the
   * repository or the pool is shared depends on the provider bindings.
   */
  @Override
  public LoadInstrumentsInteractor get() {
    return newInstance(instrumentsRepositoryProvider.get(), threadPoolExecutorProvider.get());
  }

  /**
   * Static counterpart of the constructor; the returned factory keeps the providers for later get
   * calls.
   */
  public static LoadInstrumentsInteractor_Factory create(
      Provider<IInstrumentsRepository> instrumentsRepositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    return new LoadInstrumentsInteractor_Factory(instrumentsRepositoryProvider, threadPoolExecutorProvider);
  }

  /**
   * Builds directly from ready values without touching any provider.
   */
  public static LoadInstrumentsInteractor newInstance(IInstrumentsRepository instrumentsRepository,
      ThreadPoolExecutor threadPoolExecutor) {
    return new LoadInstrumentsInteractor(instrumentsRepository, threadPoolExecutor);
  }
}
