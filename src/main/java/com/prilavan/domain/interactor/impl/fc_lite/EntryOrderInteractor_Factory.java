/*
 * Supplies EntryOrderInteractor objects to Dagger from an orders repository provider and a thread
 * pool provider.
 */
package com.prilavan.domain.interactor.impl.fc_lite;

import com.prilavan.domain.repository.interf.IOrdersRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class EntryOrderInteractor_Factory implements Factory<EntryOrderInteractor> {
  private final Provider<IOrdersRepository> repositoryProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  public EntryOrderInteractor_Factory(Provider<IOrdersRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
  }

  @Override
  public EntryOrderInteractor get() {
    // Both providers are read on every call, in constructor order (repository, then executor), so
    // each get() returns a new interactor.
    return newInstance(repositoryProvider.get(), threadPoolExecutorProvider.get());
  }

  public static EntryOrderInteractor_Factory create(
      Provider<IOrdersRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    return new EntryOrderInteractor_Factory(repositoryProvider, threadPoolExecutorProvider);
  }

  /**
   * Builds the interactor directly from the given dependencies, without going through providers.
   */
  public static EntryOrderInteractor newInstance(IOrdersRepository repository,
      ThreadPoolExecutor threadPoolExecutor) {
    return new EntryOrderInteractor(repository, threadPoolExecutor);
  }
}
