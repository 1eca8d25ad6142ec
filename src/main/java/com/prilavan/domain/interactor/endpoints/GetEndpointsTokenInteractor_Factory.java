/*
 * Builds GetEndpointsTokenInteractor instances for Dagger from a repository provider and a thread
 * pool provider.
 */
package com.prilavan.domain.interactor.endpoints;

import com.prilavan.domain.repository.endpoints.EndpointsRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class GetEndpointsTokenInteractor_Factory implements Factory<GetEndpointsTokenInteractor> {
  private final Provider<EndpointsRepository> endpointsRepositoryProvider;

  private final Provider<ThreadPoolExecutor> executorProvider;

  public GetEndpointsTokenInteractor_Factory(
      Provider<EndpointsRepository> endpointsRepositoryProvider,
      Provider<ThreadPoolExecutor> executorProvider) {
    this.endpointsRepositoryProvider = endpointsRepositoryProvider;
    this.executorProvider = executorProvider;
  }

  /**
   * Resolves both providers on each call and returns a new interactor each time.
   */
  @Override
  public GetEndpointsTokenInteractor get() {
    return newInstance(endpointsRepositoryProvider.get(), executorProvider.get());
  }

  /**
   * Static counterpart of the constructor; the returned factory keeps the providers for later get
   * calls.
   */
  public static GetEndpointsTokenInteractor_Factory create(
      Provider<EndpointsRepository> endpointsRepositoryProvider,
      Provider<ThreadPoolExecutor> executorProvider) {
    return new GetEndpointsTokenInteractor_Factory(endpointsRepositoryProvider, executorProvider);
  }

  /**
   * Builds directly from ready values, without any provider.
   */
  public static GetEndpointsTokenInteractor newInstance(EndpointsRepository endpointsRepository,
      ThreadPoolExecutor executor) {
    return new GetEndpointsTokenInteractor(endpointsRepository, executor);
  }
}
