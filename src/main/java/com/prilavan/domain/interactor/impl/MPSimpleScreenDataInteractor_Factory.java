/*
 * Dagger factory for MPSimpleScreenDataInteractor. get takes a fresh value from the thread-pool
 * provider on each call and builds a new interactor through newInstance, so instances are not
 * cached here.
 */
package com.prilavan.domain.interactor.impl;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class MPSimpleScreenDataInteractor_Factory
    implements Factory<MPSimpleScreenDataInteractor> {
  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  public MPSimpleScreenDataInteractor_Factory(
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
  }

  @Override
  public MPSimpleScreenDataInteractor get() {
    return newInstance(threadPoolExecutorProvider.get());
  }

  /**
   * Wraps the provider in a factory. No pool is requested until get is called.
   */
  public static MPSimpleScreenDataInteractor_Factory create(
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    return new MPSimpleScreenDataInteractor_Factory(threadPoolExecutorProvider);
  }

  public static MPSimpleScreenDataInteractor newInstance(ThreadPoolExecutor threadPoolExecutor) {
    return new MPSimpleScreenDataInteractor(threadPoolExecutor);
  }
}
