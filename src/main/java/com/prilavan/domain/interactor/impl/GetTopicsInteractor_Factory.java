/*
 * Dagger factory for GetTopicsInteractor. It keeps providers for the push repository, the thread
 * pool and the handler. get asks each provider for a value and passes them to the package-private
 * constructor through newInstance, giving a new interactor per call. create builds the factory
 * from the three providers.
 */
package com.prilavan.domain.interactor.impl;

import android.os.Handler;

import com.prilavan.domain.repository.interf.IPushRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class GetTopicsInteractor_Factory implements Factory<GetTopicsInteractor> {
  /**
   * Supplies the repository that the topics request goes to.
   */
  private final Provider<IPushRepository> repositoryProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  private final Provider<Handler> handlerProvider;

  public GetTopicsInteractor_Factory(
      Provider<IPushRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
      Provider<Handler> handlerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public GetTopicsInteractor get() {
    // Constructor order: repository, thread pool, handler.
    return
        newInstance(
            repositoryProvider.get(), threadPoolExecutorProvider.get(), handlerProvider.get());
  }

  public static GetTopicsInteractor_Factory create(
      Provider<IPushRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
      Provider<Handler> handlerProvider) {
    return new GetTopicsInteractor_Factory(
        repositoryProvider, threadPoolExecutorProvider, handlerProvider);
  }

  /** Proxies {@link GetTopicsInteractor#GetTopicsInteractor(IPushRepository, ThreadPoolExecutor, Handler)}. */
  public static GetTopicsInteractor newInstance(
      IPushRepository repository, ThreadPoolExecutor threadPoolExecutor, Handler handler) {
    // Direct construction when the values are already at hand.
    return new GetTopicsInteractor(repository, threadPoolExecutor, handler);
  }
}
