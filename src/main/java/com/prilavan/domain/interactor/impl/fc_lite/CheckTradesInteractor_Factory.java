/*
 * Supplies CheckTradesInteractor objects to Dagger from three providers: the open-positions
 * repository, the thread pool and the Handler used to deliver results.
 */
package com.prilavan.domain.interactor.impl.fc_lite;

import android.os.Handler;

import com.prilavan.domain.repository.interf.IOpenPositionsRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

/**
 * Stores only providers, so each get() builds a new interactor from whatever the providers return
 * at that moment.
 */
public final class CheckTradesInteractor_Factory implements Factory<CheckTradesInteractor> {
  private final Provider<IOpenPositionsRepository> repositoryProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  private final Provider<Handler> handlerProvider;

  public CheckTradesInteractor_Factory(Provider<IOpenPositionsRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider, Provider<Handler> handlerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public CheckTradesInteractor get() {
    // Providers are read in constructor order: repository, executor, handler. Swapping them would
    // not compile, because the three types differ.
    return newInstance(repositoryProvider.get(), threadPoolExecutorProvider.get(), handlerProvider.get());
  }

  public static CheckTradesInteractor_Factory create(
      Provider<IOpenPositionsRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider, Provider<Handler> handlerProvider) {
    return new CheckTradesInteractor_Factory(repositoryProvider, threadPoolExecutorProvider, handlerProvider);
  }

  /**
   * Lets code in this package pass ready-made dependencies to the package-private constructor
   * without going through providers.
   */
  public static CheckTradesInteractor newInstance(IOpenPositionsRepository repository,
      ThreadPoolExecutor threadPoolExecutor, Handler handler) {
    return new CheckTradesInteractor(repository, threadPoolExecutor, handler);
  }
}
