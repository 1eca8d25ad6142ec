/*
 * Dagger factory for GetLocationInteractor: it holds providers for the thread pool and the handler
 * and, on each get, asks both for a value and builds a new interactor through newInstance.
 */
package com.prilavan.domain.interactor.impl;

import android.os.Handler;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class GetLocationInteractor_Factory implements Factory<GetLocationInteractor> {
  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  private final Provider<Handler> handlerProvider;

  public GetLocationInteractor_Factory(
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
      Provider<Handler> handlerProvider) {
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public GetLocationInteractor get() {
    return
        newInstance(
            threadPoolExecutorProvider.get(), handlerProvider.get());
  }

  public static GetLocationInteractor_Factory create(
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
      Provider<Handler> handlerProvider) {
    return new GetLocationInteractor_Factory(threadPoolExecutorProvider, handlerProvider);
  }

  /** Proxies {@link GetLocationInteractor#GetLocationInteractor(ThreadPoolExecutor, Handler)}. */
  public static GetLocationInteractor newInstance(
      ThreadPoolExecutor threadPoolExecutor,
      Handler handler) {
    // Static path for callers that already hold the values, skipping the providers.
    return new GetLocationInteractor(threadPoolExecutor, handler);
  }
}
