/*
 * Supplies ChangeOrderInteractor objects to Dagger from an orders repository provider and a thread
 * pool provider.
 */
package com.prilavan.domain.interactor.impl.fc_lite;

import com.prilavan.domain.repository.interf.IOrdersRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class ChangeOrderInteractor_Factory implements Factory<ChangeOrderInteractor> {
  private final Provider<IOrdersRepository> repositoryProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  public ChangeOrderInteractor_Factory(Provider<IOrdersRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
  }

  @Override
  public ChangeOrderInteractor get() {
    // Each call reads both providers again and builds a new interactor, so this factory caches
    // nothing itself. Values are passed in constructor order: repository, then executor.
    return newInstance(repositoryProvider.get(), threadPoolExecutorProvider.get());
  }

  public static ChangeOrderInteractor_Factory create(
      Provider<IOrdersRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    return new ChangeOrderInteractor_Factory(repositoryProvider, threadPoolExecutorProvider);
  }

  /**
   * Goes straight to the package-private constructor with the given dependencies and bypasses the
   * providers, which makes it usable with ready-made objects.
   */
  public static ChangeOrderInteractor newInstance(IOrdersRepository repository,
      ThreadPoolExecutor threadPoolExecutor) {
    return new ChangeOrderInteractor(repository, threadPoolExecutor);
  }
}
