/*
 * Dagger factory for MPMainScreenDataInteractor. create stores a thread-pool provider, and get
 * reads it each time and passes the pool to newInstance, which calls the constructor.
 */
package com.prilavan.domain.interactor.impl;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class MPMainScreenDataInteractor_Factory
    implements Factory<MPMainScreenDataInteractor> {
  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  public MPMainScreenDataInteractor_Factory(
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
  }

  @Override
  public MPMainScreenDataInteractor get() {
    return newInstance(threadPoolExecutorProvider.get());
  }

  public static MPMainScreenDataInteractor_Factory create(
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    return new MPMainScreenDataInteractor_Factory(threadPoolExecutorProvider);
  }

  /**
   * The interactor's constructor is package-private, so construction from outside this package has
   * to go through this method or get.
   */
  public static MPMainScreenDataInteractor newInstance(ThreadPoolExecutor threadPoolExecutor) {
    return new MPMainScreenDataInteractor(threadPoolExecutor);
  }
}
