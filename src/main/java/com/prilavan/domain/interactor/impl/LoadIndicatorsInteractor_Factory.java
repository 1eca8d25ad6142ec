/*
 * Hands LoadIndicatorsInteractor instances to the injector, built from an indicators repository,
 * the thread pool and a Handler. The providers are held unresolved until get() is called.
 */
package com.prilavan.domain.interactor.impl;

import android.os.Handler;

import com.prilavan.domain.repository.interf.IIndicatorsRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class LoadIndicatorsInteractor_Factory implements Factory<LoadIndicatorsInteractor> {
  private final Provider<IIndicatorsRepository> repositoryProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  private final Provider<Handler> handlerProvider;

  public LoadIndicatorsInteractor_Factory(Provider<IIndicatorsRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider, Provider<Handler> handlerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public LoadIndicatorsInteractor get() {
    // Each call builds a fresh interactor, and each provider is asked once for its current value.
    return newInstance(repositoryProvider.get(), threadPoolExecutorProvider.get(), handlerProvider.get());
  }

  /**
   * create just wraps the three providers in a new factory without touching them.
   */
  public static LoadIndicatorsInteractor_Factory create(Provider<IIndicatorsRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider, Provider<Handler> handlerProvider) {
    return new LoadIndicatorsInteractor_Factory(repositoryProvider, threadPoolExecutorProvider, handlerProvider);
  }

  /**
   * Builds an interactor directly from values that are already resolved, bypassing the providers.
   */
  public static LoadIndicatorsInteractor newInstance(IIndicatorsRepository repository,
      ThreadPoolExecutor threadPoolExecutor, Handler handler) {
    return new LoadIndicatorsInteractor(repository, threadPoolExecutor, handler);
  }
}
