/*
 * Dagger factory for GetOfferListInteractor. It stores providers for the offers repository, the
 * thread pool and the handler. get draws one value from each and hands them to the package-private
 * constructor through newInstance, so each call yields a separate interactor with its own
 * scheduler and shutDown flag. create builds the factory from the three providers.
 */
package com.prilavan.domain.interactor.impl;

import android.os.Handler;

import com.prilavan.domain.repository.interf.IOffersRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class GetOfferListInteractor_Factory implements Factory<GetOfferListInteractor> {
  private final Provider<IOffersRepository> repositoryProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  private final Provider<Handler> handlerProvider;

  public GetOfferListInteractor_Factory(
      Provider<IOffersRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
      Provider<Handler> handlerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public GetOfferListInteractor get() {
    // Provider order must match the constructor: repository, thread pool, handler.
    return
        newInstance(
            repositoryProvider.get(), threadPoolExecutorProvider.get(), handlerProvider.get());
  }

  public static GetOfferListInteractor_Factory create(
      Provider<IOffersRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
      Provider<Handler> handlerProvider) {
    return new GetOfferListInteractor_Factory(
        repositoryProvider, threadPoolExecutorProvider, handlerProvider);
  }

  /** Proxies {@link GetOfferListInteractor#GetOfferListInteractor(IOffersRepository, ThreadPoolExecutor, Handler)}. */
  public static GetOfferListInteractor newInstance(
      IOffersRepository repository, ThreadPoolExecutor threadPoolExecutor, Handler handler) {
    // Builds directly from values already in hand, bypassing the providers.
    return new GetOfferListInteractor(repository, threadPoolExecutor, handler);
  }
}
