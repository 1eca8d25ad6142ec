/*
 * Creates LoadOffersInteractor instances for injection from providers of the offers repository,
 * the thread pool and a Handler. The providers are kept as given and are only read when get() is
 * called.
 */
package com.prilavan.domain.interactor.impl;

import android.os.Handler;

import com.prilavan.domain.repository.interf.IOffersRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class LoadOffersInteractor_Factory implements Factory<LoadOffersInteractor> {
  private final Provider<IOffersRepository> repositoryProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  private final Provider<Handler> handlerProvider;

  public LoadOffersInteractor_Factory(Provider<IOffersRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider, Provider<Handler> handlerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public LoadOffersInteractor get() {
    // Each call makes a new interactor, and each provider is queried once, in the order of the
    // constructor's arguments.
    return newInstance(repositoryProvider.get(), threadPoolExecutorProvider.get(), handlerProvider.get());
  }

  /**
   * Wraps the three providers in a new factory without resolving any of them.
   */
  public static LoadOffersInteractor_Factory create(Provider<IOffersRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider, Provider<Handler> handlerProvider) {
    return new LoadOffersInteractor_Factory(repositoryProvider, threadPoolExecutorProvider, handlerProvider);
  }

  /**
   * Constructs the interactor directly from dependencies that are already resolved, skipping the
   * providers entirely.
   */
  public static LoadOffersInteractor newInstance(IOffersRepository repository,
      ThreadPoolExecutor threadPoolExecutor, Handler handler) {
    return new LoadOffersInteractor(repository, threadPoolExecutor, handler);
  }
}
