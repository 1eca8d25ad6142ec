/*
 * Dagger factory for RemoveOfferUpdateInteractor that holds a provider for the offers repository
 * and one for the thread pool. get resolves both providers on each call and passes them to
 * newInstance, which gives a new interactor per call. create and the public constructor both only
 * store the providers, and newInstance can reach the package-private constructor because it lives
 * in the same package.
 */
package com.prilavan.domain.interactor.impl;

import com.prilavan.domain.repository.interf.IOffersRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class RemoveOfferUpdateInteractor_Factory implements Factory<RemoveOfferUpdateInteractor> {
  private final Provider<IOffersRepository> repositoryProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  public RemoveOfferUpdateInteractor_Factory(
      Provider<IOffersRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
  }

  @Override
  public RemoveOfferUpdateInteractor get() {
    return newInstance(repositoryProvider.get(), threadPoolExecutorProvider.get());
  }

  public static RemoveOfferUpdateInteractor_Factory create(
      Provider<IOffersRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    return new RemoveOfferUpdateInteractor_Factory(repositoryProvider, threadPoolExecutorProvider);
  }

  public static RemoveOfferUpdateInteractor newInstance(IOffersRepository repository,
      ThreadPoolExecutor threadPoolExecutor) {
    return new RemoveOfferUpdateInteractor(repository, threadPoolExecutor);
  }
}
