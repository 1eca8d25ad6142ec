package com.prilavan.domain.interactor.impl.fc_lite;

import com.prilavan.domain.repository.interf.IOrdersRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

/**
 * Supplies DeleteOrderInteractor objects to Dagger from an orders repository provider and a thread
 * pool provider.
 */
public final class DeleteOrderInteractor_Factory implements Factory<DeleteOrderInteractor> {
  private final Provider<IOrdersRepository> repositoryProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  public DeleteOrderInteractor_Factory(Provider<IOrdersRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
  }

  @Override
  public DeleteOrderInteractor get() {
    // Each call reads both providers again, in constructor order (repository, then executor), and
    // builds a new interactor. The factory caches nothing itself.
    return newInstance(repositoryProvider.get(), threadPoolExecutorProvider.get());
  }

  public static DeleteOrderInteractor_Factory create(
      Provider<IOrdersRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    return new DeleteOrderInteractor_Factory(repositoryProvider, threadPoolExecutorProvider);
  }

  /**
   * Calls the public constructor directly with the given dependencies and bypasses the providers.
   */
  public static DeleteOrderInteractor newInstance(IOrdersRepository repository,
      ThreadPoolExecutor threadPoolExecutor) {
    return new DeleteOrderInteractor(repository, threadPoolExecutor);
  }
}
