/*
 * Dagger factory for MPMainEventInteractor that holds a provider of the thread pool. get pulls a
 * pool from that provider on every call, so each get returns a new interactor.
 */
package com.prilavan.domain.interactor.impl;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class MPMainEventInteractor_Factory implements Factory<MPMainEventInteractor> {
  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  public MPMainEventInteractor_Factory(Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
  }

  @Override
  public MPMainEventInteractor get() {
    return newInstance(threadPoolExecutorProvider.get());
  }

  public static MPMainEventInteractor_Factory create(
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    return new MPMainEventInteractor_Factory(threadPoolExecutorProvider);
  }

  /**
   * Static path that skips the provider and constructs the interactor from an executor the caller
   * already has.
   */
  public static MPMainEventInteractor newInstance(ThreadPoolExecutor threadPoolExecutor) {
    return new MPMainEventInteractor(threadPoolExecutor);
  }
}
