/*
 * Supplies CloseOrderInteractor objects to Dagger from an orders repository provider and a thread
 * pool provider. On every call, get() reads both providers and builds a new interactor through
 * newInstance.
 */
package com.prilavan.domain.interactor.impl.fc_lite;

import com.prilavan.domain.repository.interf.IOrdersRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class CloseOrderInteractor_Factory implements Factory<CloseOrderInteractor> {
  private final Provider<IOrdersRepository> repositoryProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  public CloseOrderInteractor_Factory(Provider<IOrdersRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
  }

  @Override
  public CloseOrderInteractor get() {
    // The order matches the constructor: repository, then executor.
    return newInstance(repositoryProvider.get(), threadPoolExecutorProvider.get());
  }

  public static CloseOrderInteractor_Factory create(Provider<IOrdersRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    return new CloseOrderInteractor_Factory(repositoryProvider, threadPoolExecutorProvider);
  }

  /**
   * Builds the interactor directly from the given dependencies, without going through providers.
   */
  public static CloseOrderInteractor newInstance(IOrdersRepository repository,
      ThreadPoolExecutor threadPoolExecutor) {
    return new CloseOrderInteractor(repository, threadPoolExecutor);
  }
}
