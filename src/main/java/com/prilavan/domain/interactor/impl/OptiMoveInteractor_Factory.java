/*
 * Dagger factory for OptiMoveInteractor. It keeps providers for the push repository and the thread
 * pool, and each get reads both and builds a fresh interactor through newInstance.
 */
package com.prilavan.domain.interactor.impl;

import com.prilavan.domain.repository.interf.IPushRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class OptiMoveInteractor_Factory implements Factory<OptiMoveInteractor> {
  private final Provider<IPushRepository> pushRepositoryProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  public OptiMoveInteractor_Factory(Provider<IPushRepository> pushRepositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    this.pushRepositoryProvider = pushRepositoryProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
  }

  @Override
  public OptiMoveInteractor get() {
    // Provider values are fetched at call time, so each interactor gets whatever the providers
    // return at that moment.
    return newInstance(pushRepositoryProvider.get(), threadPoolExecutorProvider.get());
  }

  public static OptiMoveInteractor_Factory create(
      Provider<IPushRepository> pushRepositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    return new OptiMoveInteractor_Factory(pushRepositoryProvider, threadPoolExecutorProvider);
  }

  /**
   * Calls the package-private constructor, which is reachable because this class shares its
   * package.
   */
  public static OptiMoveInteractor newInstance(IPushRepository pushRepository,
      ThreadPoolExecutor threadPoolExecutor) {
    return new OptiMoveInteractor(pushRepository, threadPoolExecutor);
  }
}
