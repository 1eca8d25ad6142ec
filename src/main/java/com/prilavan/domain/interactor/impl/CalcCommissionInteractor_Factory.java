/*
 * Lets Dagger create CalcCommissionInteractor, whose constructor is package-private. The factory
 * holds providers for the commissions repository, the thread pool and the handler. get draws one
 * value from each provider and forwards them to newInstance. create is the static entry point that
 * wraps the providers. newInstance builds an interactor directly from ready dependencies without
 * touching any provider.
 */
package com.prilavan.domain.interactor.impl;

import android.os.Handler;

import com.prilavan.domain.repository.interf.ICommissionsRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class CalcCommissionInteractor_Factory
    implements Factory<CalcCommissionInteractor> {
  private final Provider<ICommissionsRepository> repositoryProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  private final Provider<Handler> handlerProvider;

  public CalcCommissionInteractor_Factory(
      Provider<ICommissionsRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
      Provider<Handler> handlerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public CalcCommissionInteractor get() {
    // Each call yields a new interactor; the providers' bindings decide whether the dependencies
    // are shared.
    return newInstance(repositoryProvider.get(), threadPoolExecutorProvider.get(), handlerProvider.get());
  }

  public static CalcCommissionInteractor_Factory create(
      Provider<ICommissionsRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
      Provider<Handler> handlerProvider) {
    // Argument order matches the constructor: repository, then executor, then handler.
    return new CalcCommissionInteractor_Factory(
        repositoryProvider, threadPoolExecutorProvider, handlerProvider);
  }

  public static CalcCommissionInteractor newInstance(ICommissionsRepository repository,
      ThreadPoolExecutor threadPoolExecutor, Handler handler) {
    return new CalcCommissionInteractor(repository, threadPoolExecutor, handler);
  }
}
