/*
 * Dagger factory for GetCountryMappingsInteractor. get() asks the repository, executor and Handler
 * providers for one value each and passes them to newInstance, which calls the interactor's public
 * constructor. create just stores the three providers in a new factory. The Handler supplied here
 * decides which thread's message queue receives the onDataLoaded callback, so binding a different
 * Handler changes where the listener runs.
 */
package com.prilavan.domain.interactor.impl;

import android.os.Handler;

import com.prilavan.domain.repository.interf.ICountryMapRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class GetCountryMappingsInteractor_Factory implements Factory<GetCountryMappingsInteractor> {
  private final Provider<ICountryMapRepository> repositoryProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  private final Provider<Handler> handlerProvider;

  public GetCountryMappingsInteractor_Factory(
      Provider<ICountryMapRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
      Provider<Handler> handlerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public GetCountryMappingsInteractor get() {
    // The arguments follow the constructor's order: repository, executor, then handler.
    return newInstance(repositoryProvider.get(), threadPoolExecutorProvider.get(), handlerProvider.get());
  }

  public static GetCountryMappingsInteractor_Factory create(
      Provider<ICountryMapRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
      Provider<Handler> handlerProvider) {
    return new GetCountryMappingsInteractor_Factory(repositoryProvider, threadPoolExecutorProvider, handlerProvider);
  }

  public static GetCountryMappingsInteractor newInstance(ICountryMapRepository repository,
      ThreadPoolExecutor threadPoolExecutor, Handler handler) {
    return new GetCountryMappingsInteractor(repository, threadPoolExecutor, handler);
  }
}
