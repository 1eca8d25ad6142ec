/*
 * Dagger factory that builds PushyTokenInteractor from three providers. create wraps the providers
 * in a factory. get asks each provider for a value and builds a new interactor on every call, so
 * instances are not shared unless the provider graph shares them. newInstance is the static path
 * that takes ready values and skips the providers.
 */
package com.prilavan.domain.interactor.impl;

import android.os.Handler;

import com.prilavan.domain.repository.interf.IPushRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class PushyTokenInteractor_Factory implements Factory<PushyTokenInteractor> {
  private final Provider<IPushRepository> repositoryProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  private final Provider<Handler> handlerProvider;

  public PushyTokenInteractor_Factory(
      Provider<IPushRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
      Provider<Handler> handlerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public PushyTokenInteractor get() {
    // Each get() calls every provider once, in constructor parameter order, and returns a fresh
    // interactor.
    return newInstance(repositoryProvider.get(), threadPoolExecutorProvider.get(), handlerProvider.get());
  }

  public static PushyTokenInteractor_Factory create(
      Provider<IPushRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
      Provider<Handler> handlerProvider) {
    return new PushyTokenInteractor_Factory(repositoryProvider, threadPoolExecutorProvider, handlerProvider);
  }

  /**
   * Builds directly from given values, which is how get() constructs after resolving the
   * providers.
   */
  public static PushyTokenInteractor newInstance(IPushRepository repository,
      ThreadPoolExecutor threadPoolExecutor, Handler handler) {
    return new PushyTokenInteractor(repository, threadPoolExecutor, handler);
  }
}
