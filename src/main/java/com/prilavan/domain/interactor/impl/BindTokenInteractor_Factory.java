/*
 * Supplies BindTokenInteractor objects to Dagger. The factory keeps the push repository, thread
 * pool and handler providers given to create or the constructor. get pulls one value from each
 * provider per call and builds a new interactor through newInstance. newInstance skips the
 * providers entirely, for callers that already hold the dependencies.
 */
package com.prilavan.domain.interactor.impl;

import android.os.Handler;

import com.prilavan.domain.repository.interf.IPushRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class BindTokenInteractor_Factory implements Factory<BindTokenInteractor> {
  private final Provider<IPushRepository> repositoryProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  private final Provider<Handler> handlerProvider;

  public BindTokenInteractor_Factory(
      Provider<IPushRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
      Provider<Handler> handlerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public BindTokenInteractor get() {
    // A new interactor is built on every get call; each provider decides whether it returns a
    // fresh or a shared object.
    return newInstance(repositoryProvider.get(), threadPoolExecutorProvider.get(), handlerProvider.get());
  }

  public static BindTokenInteractor_Factory create(
      Provider<IPushRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
      Provider<Handler> handlerProvider) {
    return new BindTokenInteractor_Factory(repositoryProvider, threadPoolExecutorProvider, handlerProvider);
  }

  public static BindTokenInteractor newInstance(IPushRepository repository,
      ThreadPoolExecutor threadPoolExecutor, Handler handler) {
    return new BindTokenInteractor(repository, threadPoolExecutor, handler);
  }
}
