/*
 * Dagger factory for OCOOrderInteractor, built from two providers: one for the orders repository
 * and one for the thread pool. Each get pulls one value from each provider and passes them to
 * newInstance in constructor order.
 */
package com.prilavan.domain.interactor.impl;

import com.prilavan.domain.repository.interf.IOrdersRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class OCOOrderInteractor_Factory implements Factory<OCOOrderInteractor> {
  private final Provider<IOrdersRepository> repositoryProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  public OCOOrderInteractor_Factory(Provider<IOrdersRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
  }

  @Override
  public OCOOrderInteractor get() {
    return newInstance(repositoryProvider.get(), threadPoolExecutorProvider.get());
  }

  public static OCOOrderInteractor_Factory create(
      Provider<IOrdersRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    return new OCOOrderInteractor_Factory(repositoryProvider, threadPoolExecutorProvider);
  }

  /**
   * Argument order matches the package-private constructor, repository first and then executor.
   * Sharing the package lets this call reach that constructor.
   */
  public static OCOOrderInteractor newInstance(IOrdersRepository repository,
      ThreadPoolExecutor threadPoolExecutor) {
    return new OCOOrderInteractor(repository, threadPoolExecutor);
  }
}
