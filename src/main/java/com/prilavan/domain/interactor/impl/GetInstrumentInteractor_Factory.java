/*
 * Dagger factory for GetInstrumentInteractor. get() takes a repository, an executor and a Handler
 * from the providers and passes them to newInstance, which calls the public constructor. That
 * constructor creates a new scheduler each time, so every get() call yields an interactor with its
 * own polling thread, and stopping one interactor does not affect the others. create only stores
 * the three providers in a new factory.
 */
package com.prilavan.domain.interactor.impl;

import android.os.Handler;

import com.prilavan.domain.repository.interf.IInstrumentsRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class GetInstrumentInteractor_Factory implements Factory<GetInstrumentInteractor> {
  private final Provider<IInstrumentsRepository> instrumentsRepositoryProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  private final Provider<Handler> handlerProvider;

  public GetInstrumentInteractor_Factory(
      Provider<IInstrumentsRepository> instrumentsRepositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
      Provider<Handler> handlerProvider) {
    this.instrumentsRepositoryProvider = instrumentsRepositoryProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public GetInstrumentInteractor get() {
    // The Handler from this provider is where both one-shot and polled results are posted.
    return newInstance(instrumentsRepositoryProvider.get(), threadPoolExecutorProvider.get(), handlerProvider.get());
  }

  public static GetInstrumentInteractor_Factory create(
      Provider<IInstrumentsRepository> instrumentsRepositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
      Provider<Handler> handlerProvider) {
    return new GetInstrumentInteractor_Factory(instrumentsRepositoryProvider, threadPoolExecutorProvider, handlerProvider);
  }

  public static GetInstrumentInteractor newInstance(IInstrumentsRepository instrumentsRepository,
      ThreadPoolExecutor threadPoolExecutor, Handler handler) {
    return new GetInstrumentInteractor(instrumentsRepository, threadPoolExecutor, handler);
  }
}
