/*
 * Dagger factory for RunIndicatorInteractor. It keeps providers for the indicators repository, the
 * thread pool and the Handler. On each get it resolves all three in constructor order and builds a
 * new interactor. create wraps the providers in a factory. newInstance takes ready values and
 * calls the public constructor directly, so tests or other code can skip providers.
 */
package com.prilavan.domain.interactor.impl;

import android.os.Handler;

import com.prilavan.domain.repository.interf.IIndicatorsRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class RunIndicatorInteractor_Factory implements Factory<RunIndicatorInteractor> {
  private final Provider<IIndicatorsRepository> repositoryProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  private final Provider<Handler> handlerProvider;

  public RunIndicatorInteractor_Factory(
      Provider<IIndicatorsRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
      Provider<Handler> handlerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public RunIndicatorInteractor get() {
    // Resolution order is repository, pool, Handler, matching the constructor parameters.
    return newInstance(repositoryProvider.get(), threadPoolExecutorProvider.get(), handlerProvider.get());
  }

  public static RunIndicatorInteractor_Factory create(
      Provider<IIndicatorsRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
      Provider<Handler> handlerProvider) {
    return new RunIndicatorInteractor_Factory(repositoryProvider, threadPoolExecutorProvider, handlerProvider);
  }

  /**
   * The parameter names follow the constructor's own names; the values are passed through
   * unchanged.
   */
  public static RunIndicatorInteractor newInstance(IIndicatorsRepository mRepository,
      ThreadPoolExecutor mThreadPoolExecutor, Handler handler) {
    return new RunIndicatorInteractor(mRepository, mThreadPoolExecutor, handler);
  }
}
