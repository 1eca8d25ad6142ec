/*
 * Dagger factory for GetInstrumentDescInteractor. get() takes a repository, an executor and a
 * Handler from the providers on each call and passes them to newInstance, which calls the
 * interactor's public constructor with the arguments in the same order. create only stores the
 * three providers in a new factory. The repository decides where descriptors come from, the
 * executor decides which thread runs each lookup, and the Handler decides which thread's queue
 * delivers onValueLoaded.
 */
package com.prilavan.domain.interactor.impl;

import android.os.Handler;

import com.prilavan.domain.repository.interf.IInstrumentsRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class GetInstrumentDescInteractor_Factory implements Factory<GetInstrumentDescInteractor> {
  private final Provider<IInstrumentsRepository> instrumentsRepositoryProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  private final Provider<Handler> handlerProvider;

  public GetInstrumentDescInteractor_Factory(
      Provider<IInstrumentsRepository> instrumentsRepositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
      Provider<Handler> handlerProvider) {
    this.instrumentsRepositoryProvider = instrumentsRepositoryProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public GetInstrumentDescInteractor get() {
    // No instance is cached, so each get() call builds a separate interactor.
    return newInstance(instrumentsRepositoryProvider.get(), threadPoolExecutorProvider.get(), handlerProvider.get());
  }

  public static GetInstrumentDescInteractor_Factory create(
      Provider<IInstrumentsRepository> instrumentsRepositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
      Provider<Handler> handlerProvider) {
    return new GetInstrumentDescInteractor_Factory(instrumentsRepositoryProvider, threadPoolExecutorProvider, handlerProvider);
  }

  public static GetInstrumentDescInteractor newInstance(
      IInstrumentsRepository instrumentsRepository,
      ThreadPoolExecutor threadPoolExecutor,
      Handler handler) {
    return new GetInstrumentDescInteractor(instrumentsRepository, threadPoolExecutor, handler);
  }
}
