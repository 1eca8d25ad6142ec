/*
 * Dagger factory for GetSubbedInstrumentsInteractor. It holds providers for the instruments
 * repository, the thread pool and the handler. get takes one value from each and passes them, in
 * constructor order, to newInstance, which calls the public constructor. create is the static way
 * to build the factory from the three providers, and newInstance serves callers that already hold
 * the values.
 */
package com.prilavan.domain.interactor.impl;

import android.os.Handler;

import com.prilavan.domain.repository.interf.IInstrumentsRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class GetSubbedInstrumentsInteractor_Factory implements Factory<GetSubbedInstrumentsInteractor> {
  /**
   * Supplies the repository whose subscribed instruments the interactor reads.
   */
  private final Provider<IInstrumentsRepository> instrumentsRepositoryProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  private final Provider<Handler> handlerProvider;

  public GetSubbedInstrumentsInteractor_Factory(
      Provider<IInstrumentsRepository> instrumentsRepositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
      Provider<Handler> handlerProvider) {
    this.instrumentsRepositoryProvider = instrumentsRepositoryProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public GetSubbedInstrumentsInteractor get() {
    // Each call asks all three providers again and returns a new interactor; whether the executor
    // or handler is shared depends on the providers' scope.
    return
        newInstance(
            instrumentsRepositoryProvider.get(),
            threadPoolExecutorProvider.get(),
            handlerProvider.get());
  }

  public static GetSubbedInstrumentsInteractor_Factory create(
      Provider<IInstrumentsRepository> instrumentsRepositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
      Provider<Handler> handlerProvider) {
    return new GetSubbedInstrumentsInteractor_Factory(
        instrumentsRepositoryProvider, threadPoolExecutorProvider, handlerProvider);
  }

  /** Proxies {@link GetSubbedInstrumentsInteractor#GetSubbedInstrumentsInteractor(IInstrumentsRepository, ThreadPoolExecutor, Handler)}. */
  public static GetSubbedInstrumentsInteractor newInstance(
      IInstrumentsRepository instrumentsRepository,
      ThreadPoolExecutor threadPoolExecutor,
      Handler handler) {
    // Plain constructor call with no provider lookups.
    return new GetSubbedInstrumentsInteractor(
        instrumentsRepository, threadPoolExecutor, handler);
  }
}
