/*
 * Dagger factory for GetOfferDetailsInteractor. It keeps providers for the account repository, the
 * thread pool and the handler. get asks each provider for a value and passes the three, in that
 * order, to the package-private constructor through newInstance. create is the static way to build
 * the factory from the three providers.
 */
package com.prilavan.domain.interactor.impl;

import android.os.Handler;

import com.prilavan.domain.repository.interf.IAccountRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class GetOfferDetailsInteractor_Factory implements Factory<GetOfferDetailsInteractor> {
  /**
   * Supplies the repository that the interactor polls.
   */
  private final Provider<IAccountRepository> repositoryProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  private final Provider<Handler> handlerProvider;

  public GetOfferDetailsInteractor_Factory(
      Provider<IAccountRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
      Provider<Handler> handlerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public GetOfferDetailsInteractor get() {
    // A new interactor per call, and since the constructor creates a scheduler, each one owns its
    // own.
    return
        newInstance(
            repositoryProvider.get(), threadPoolExecutorProvider.get(), handlerProvider.get());
  }

  public static GetOfferDetailsInteractor_Factory create(
      Provider<IAccountRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
      Provider<Handler> handlerProvider) {
    return new GetOfferDetailsInteractor_Factory(
        repositoryProvider, threadPoolExecutorProvider, handlerProvider);
  }

  /** Proxies {@link GetOfferDetailsInteractor#GetOfferDetailsInteractor(IAccountRepository, ThreadPoolExecutor, Handler)}. */
  public static GetOfferDetailsInteractor newInstance(
      IAccountRepository repository, ThreadPoolExecutor threadPoolExecutor, Handler handler) {
    // Same construction without providers, for callers that already hold the values.
    return new GetOfferDetailsInteractor(repository, threadPoolExecutor, handler);
  }
}
