/*
 * Dagger Factory for SubscriptionsInteractor that holds providers for the instruments repository,
 * the thread pool executor and the Handler. The constructor and create only store the three
 * providers, so nothing is resolved until get runs. get then asks each provider for a value in
 * constructor parameter order and passes them to newInstance.
 */
package com.prilavan.domain.interactor.impl;

import android.os.Handler;

import com.prilavan.domain.repository.interf.IInstrumentsRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class SubscriptionsInteractor_Factory implements Factory<SubscriptionsInteractor> {
  private final Provider<IInstrumentsRepository> repositoryProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  private final Provider<Handler> handlerProvider;

  public SubscriptionsInteractor_Factory(Provider<IInstrumentsRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider, Provider<Handler> handlerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public SubscriptionsInteractor get() {
    // Builds a new SubscriptionsInteractor on every call. Any sharing of the repository, executor
    // or Handler between instances comes from the providers, not from this factory.
    return newInstance(repositoryProvider.get(), threadPoolExecutorProvider.get(), handlerProvider.get());
  }

  public static SubscriptionsInteractor_Factory create(
      Provider<IInstrumentsRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider, Provider<Handler> handlerProvider) {
    return new SubscriptionsInteractor_Factory(repositoryProvider, threadPoolExecutorProvider, handlerProvider);
  }

  /**
   * Static route to the constructor with ready values, used by get.
   */
  public static SubscriptionsInteractor newInstance(IInstrumentsRepository repository,
      ThreadPoolExecutor threadPoolExecutor, Handler handler) {
    return new SubscriptionsInteractor(repository, threadPoolExecutor, handler);
  }
}
