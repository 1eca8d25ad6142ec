/*
 * Dagger factory for MPDemoEventInteractor. create wraps a provider of the thread pool, and each
 * get asks that provider for a pool and builds a new interactor through newInstance.
 */
package com.prilavan.domain.interactor.impl;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class MPDemoEventInteractor_Factory implements Factory<MPDemoEventInteractor> {
  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  public MPDemoEventInteractor_Factory(Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
  }

  @Override
  public MPDemoEventInteractor get() {
    return newInstance(threadPoolExecutorProvider.get());
  }

  public static MPDemoEventInteractor_Factory create(
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    return new MPDemoEventInteractor_Factory(threadPoolExecutorProvider);
  }

  /**
   * Builds the interactor directly. It can reach the package-private constructor because this
   * class sits in the same package.
   */
  public static MPDemoEventInteractor newInstance(ThreadPoolExecutor threadPoolExecutor) {
    return new MPDemoEventInteractor(threadPoolExecutor);
  }
}
