/*
 * Builds GetTipRanksUrlInteractor instances for Dagger from a repository provider and a thread
 * pool provider.
 */
package com.prilavan.domain.interactor.endpoints;

import com.prilavan.domain.repository.endpoints.EndpointsRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class GetTipRanksUrlInteractor_Factory implements Factory<GetTipRanksUrlInteractor> {
  private final Provider<EndpointsRepository> endpointsRepositoryProvider;

  private final Provider<ThreadPoolExecutor> executorProvider;

  public GetTipRanksUrlInteractor_Factory(
      Provider<EndpointsRepository> endpointsRepositoryProvider,
      Provider<ThreadPoolExecutor> executorProvider) {
    this.endpointsRepositoryProvider = endpointsRepositoryProvider;
    this.executorProvider = executorProvider;
  }

  /**
   * Resolves both providers on each call and returns a new interactor each time.
   */
  @Override
  public GetTipRanksUrlInteractor get() {
    return newInstance(endpointsRepositoryProvider.get(), executorProvider.get());
  }

  /**
   * Static counterpart of the constructor; the returned factory keeps the providers for later get
   * calls.
   */
  public static GetTipRanksUrlInteractor_Factory create(
      Provider<EndpointsRepository> endpointsRepositoryProvider,
      Provider<ThreadPoolExecutor> executorProvider) {
    return new GetTipRanksUrlInteractor_Factory(endpointsRepositoryProvider, executorProvider);
  }

  /**
   * Builds directly from ready values, bypassing the providers.
   */
  public static GetTipRanksUrlInteractor newInstance(EndpointsRepository endpointsRepository,
      ThreadPoolExecutor executor) {
    return new GetTipRanksUrlInteractor(endpointsRepository, executor);
  }
}
