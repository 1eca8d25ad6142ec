/*
 * Dagger Factory for SymbolsInteractor that stores providers for the orders repository, the thread
 * pool executor and the Handler. create and the constructor do nothing more than keep them. Each
 * get call pulls one value from every provider and passes them to newInstance, which calls the
 * interactor's public constructor in the same order.
 */
package com.prilavan.domain.interactor.impl;

import android.os.Handler;

import com.prilavan.domain.repository.interf.IOrdersRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class SymbolsInteractor_Factory implements Factory<SymbolsInteractor> {
  private final Provider<IOrdersRepository> repositoryProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  private final Provider<Handler> handlerProvider;

  public SymbolsInteractor_Factory(Provider<IOrdersRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider, Provider<Handler> handlerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public SymbolsInteractor get() {
    // Builds a new interactor per call. Sharing of dependencies depends on the providers' own
    // scoping.
    return newInstance(repositoryProvider.get(), threadPoolExecutorProvider.get(), handlerProvider.get());
  }

  public static SymbolsInteractor_Factory create(Provider<IOrdersRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider, Provider<Handler> handlerProvider) {
    return new SymbolsInteractor_Factory(repositoryProvider, threadPoolExecutorProvider, handlerProvider);
  }

  /**
   * Static route to the constructor with ready values, used by get.
   */
  public static SymbolsInteractor newInstance(IOrdersRepository repository,
      ThreadPoolExecutor threadPoolExecutor, Handler handler) {
    return new SymbolsInteractor(repository, threadPoolExecutor, handler);
  }
}
