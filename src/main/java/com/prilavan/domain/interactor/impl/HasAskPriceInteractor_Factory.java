/*
 * Supplies HasAskPriceInteractor instances to the injector from three providers: the repository,
 * the thread pool and a Handler. Values are pulled from the providers only inside get(), not when
 * the factory is built.
 */
package com.prilavan.domain.interactor.impl;

import android.os.Handler;

import com.prilavan.domain.repository.interf.IHistoricDataRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class HasAskPriceInteractor_Factory implements Factory<HasAskPriceInteractor> {
  private final Provider<IHistoricDataRepository> repositoryProvider;

  private final Provider<ThreadPoolExecutor> executorProvider;

  private final Provider<Handler> handlerProvider;

  public HasAskPriceInteractor_Factory(Provider<IHistoricDataRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> executorProvider, Provider<Handler> handlerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.executorProvider = executorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public HasAskPriceInteractor get() {
    // Every call builds a new interactor, and each of the three providers is asked once per call,
    // in the order of the constructor's arguments.
    return newInstance(repositoryProvider.get(), executorProvider.get(), handlerProvider.get());
  }

  public static HasAskPriceInteractor_Factory create(
      Provider<IHistoricDataRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> executorProvider, Provider<Handler> handlerProvider) {
    return new HasAskPriceInteractor_Factory(repositoryProvider, executorProvider, handlerProvider);
  }

  /**
   * Lets a caller that already holds the values build the interactor without wrapping them in
   * providers.
   */
  public static HasAskPriceInteractor newInstance(IHistoricDataRepository repository,
      ThreadPoolExecutor executor, Handler handler) {
    return new HasAskPriceInteractor(repository, executor, handler);
  }
}
