/*
 * Builds ChangeOfferInteractor objects for Dagger. The factory stores an offers repository
 * provider and a thread pool provider. get reads both providers each time and passes their values
 * to newInstance, which calls the package-private constructor. create is the static way to wrap a
 * pair of providers.
 */
package com.prilavan.domain.interactor.impl;

import com.prilavan.domain.repository.interf.IOffersRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class ChangeOfferInteractor_Factory
    implements Factory<ChangeOfferInteractor> {
  private final Provider<IOffersRepository> repositoryProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  public ChangeOfferInteractor_Factory(
      Provider<IOffersRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
  }

  @Override
  public ChangeOfferInteractor get() {
    // Every call returns a new interactor; the providers decide whether the repository and pool
    // are shared.
    return newInstance(repositoryProvider.get(), threadPoolExecutorProvider.get());
  }

  public static ChangeOfferInteractor_Factory create(
      Provider<IOffersRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    return new ChangeOfferInteractor_Factory(repositoryProvider, threadPoolExecutorProvider);
  }

  public static ChangeOfferInteractor newInstance(IOffersRepository repository,
      ThreadPoolExecutor threadPoolExecutor) {
    return new ChangeOfferInteractor(repository, threadPoolExecutor);
  }
}
