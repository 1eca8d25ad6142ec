/*
 * Dagger factory for RemoveSubscriptionsInteractor. It stores providers for the offers repository
 * and the thread pool. get resolves both on each call and constructs a new interactor through
 * newInstance. The static newInstance sits in the interactor's package, which lets it call the
 * package-private constructor. create is the static entry that wraps the two providers.
 */
package com.prilavan.domain.interactor.impl;

import com.prilavan.domain.repository.interf.IOffersRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class RemoveSubscriptionsInteractor_Factory implements Factory<RemoveSubscriptionsInteractor> {
  private final Provider<IOffersRepository> repositoryProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  public RemoveSubscriptionsInteractor_Factory(
      Provider<IOffersRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
  }

  @Override
  public RemoveSubscriptionsInteractor get() {
    // Provider order matches the constructor: repository first, then thread pool.
    return newInstance(repositoryProvider.get(), threadPoolExecutorProvider.get());
  }

  public static RemoveSubscriptionsInteractor_Factory create(
      Provider<IOffersRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    return new RemoveSubscriptionsInteractor_Factory(repositoryProvider, threadPoolExecutorProvider);
  }

  public static RemoveSubscriptionsInteractor newInstance(IOffersRepository repository,
      ThreadPoolExecutor threadPoolExecutor) {
    return new RemoveSubscriptionsInteractor(repository, threadPoolExecutor);
  }
}
