/*
 * Dagger factory for OfferUpdateInteractor that holds providers for the offers repository, the
 * thread pool and the Handler. get takes one value from each provider on every call and passes
 * them to newInstance. Each call therefore yields a new interactor, with its own single-thread
 * scheduler created in the interactor's constructor.
 */
package com.prilavan.domain.interactor.impl;

import android.os.Handler;

import com.prilavan.domain.repository.implementation.fc_lite.OffersLiteRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class OfferUpdateInteractor_Factory implements Factory<OfferUpdateInteractor> {

  private final Provider<OffersLiteRepository> offersLiteRepositoryProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  private final Provider<Handler> handlerProvider;

  public OfferUpdateInteractor_Factory(
      Provider<OffersLiteRepository> offersLiteRepositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider, Provider<Handler> handlerProvider) {
    this.offersLiteRepositoryProvider = offersLiteRepositoryProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public OfferUpdateInteractor get() {
    // Providers are read in constructor order: repository, pool, then handler.
    return newInstance(offersLiteRepositoryProvider.get(), threadPoolExecutorProvider.get(),
        handlerProvider.get());
  }

  public static OfferUpdateInteractor_Factory create(
      Provider<OffersLiteRepository> offersLiteRepositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider, Provider<Handler> handlerProvider) {
    return new OfferUpdateInteractor_Factory(offersLiteRepositoryProvider,
        threadPoolExecutorProvider, handlerProvider);
  }

  /**
   * Lets code that already holds the three dependencies build an interactor without wrapping them
   * in providers.
   */
  public static OfferUpdateInteractor newInstance(OffersLiteRepository offersLiteRepository,
      ThreadPoolExecutor threadPoolExecutor, Handler handler) {
    return new OfferUpdateInteractor(offersLiteRepository, threadPoolExecutor, handler);
  }
}
