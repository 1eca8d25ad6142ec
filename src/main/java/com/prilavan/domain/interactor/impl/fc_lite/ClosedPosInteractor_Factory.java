/*
 * Supplies ClosedPosInteractor objects to Dagger from providers of the closed-positions
 * repository, the thread pool and the Handler that delivers results.
 */
package com.prilavan.domain.interactor.impl.fc_lite;

import android.os.Handler;

import com.prilavan.domain.repository.interf.IClosedPositionsRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

/**
 * Keeps only providers and no instance, so each get() gives a separate interactor.
 */
public final class ClosedPosInteractor_Factory implements Factory<ClosedPosInteractor> {
  private final Provider<IClosedPositionsRepository> repositoryProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  private final Provider<Handler> handlerProvider;

  public ClosedPosInteractor_Factory(Provider<IClosedPositionsRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider, Provider<Handler> handlerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public ClosedPosInteractor get() {
    // Values are taken from the providers in constructor order: repository, executor, handler.
    return newInstance(repositoryProvider.get(), threadPoolExecutorProvider.get(), handlerProvider.get());
  }

  public static ClosedPosInteractor_Factory create(
      Provider<IClosedPositionsRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider, Provider<Handler> handlerProvider) {
    return new ClosedPosInteractor_Factory(repositoryProvider, threadPoolExecutorProvider, handlerProvider);
  }

  /**
   * Lets code in this package build the interactor from ready dependencies, since its constructor
   * is package-private.
   */
  public static ClosedPosInteractor newInstance(IClosedPositionsRepository repository,
      ThreadPoolExecutor threadPoolExecutor, Handler handler) {
    return new ClosedPosInteractor(repository, threadPoolExecutor, handler);
  }
}
