/*
 * Supplies MarketOrderInteractor objects to the injector. The constructor keeps providers for the
 * orders repository and the thread pool, and get() resolves both and passes them to newInstance.
 * create() wires the factory from providers, and newInstance() builds an interactor directly from
 * concrete dependencies.
 */
package com.prilavan.domain.interactor.impl.fc_lite;

import com.prilavan.domain.repository.interf.IOrdersRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class MarketOrderInteractor_Factory implements Factory<MarketOrderInteractor> {
  private final Provider<IOrdersRepository> repositoryProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  public MarketOrderInteractor_Factory(
      Provider<IOrdersRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
  }

  @Override
  public MarketOrderInteractor get() {
    // Providers are resolved on every call, so each interactor receives whatever instances the
    // providers hand out at that moment.
    return newInstance(repositoryProvider.get(), threadPoolExecutorProvider.get());
  }

  public static MarketOrderInteractor_Factory create(
      Provider<IOrdersRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    return new MarketOrderInteractor_Factory(repositoryProvider, threadPoolExecutorProvider);
  }

  public static MarketOrderInteractor newInstance(IOrdersRepository repository, ThreadPoolExecutor threadPoolExecutor) {
    return new MarketOrderInteractor(repository, threadPoolExecutor);
  }
}
