/*
 * Supplies UpdateIndicatorInteractor objects to Dagger from an indicators repository provider and
 * a thread pool provider. On every call, get() reads both providers and builds a fresh interactor
 * through newInstance.
 */
package com.prilavan.domain.interactor.impl;

import com.prilavan.domain.repository.interf.IIndicatorsRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class UpdateIndicatorInteractor_Factory implements Factory<UpdateIndicatorInteractor> {
  private final Provider<IIndicatorsRepository> repositoryProvider;

  private final Provider<ThreadPoolExecutor> threadExecutorProvider;

  public UpdateIndicatorInteractor_Factory(Provider<IIndicatorsRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadExecutorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadExecutorProvider = threadExecutorProvider;
  }

  @Override
  public UpdateIndicatorInteractor get() {
    // The argument order matches the interactor's constructor: repository first, then executor.
    return newInstance(repositoryProvider.get(), threadExecutorProvider.get());
  }

  public static UpdateIndicatorInteractor_Factory create(
      Provider<IIndicatorsRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadExecutorProvider) {
    return new UpdateIndicatorInteractor_Factory(repositoryProvider, threadExecutorProvider);
  }

  /**
   * Lets code in this package build the interactor directly from existing dependencies, because
   * the interactor's constructor is package-private.
   */
  public static UpdateIndicatorInteractor newInstance(IIndicatorsRepository repository,
      ThreadPoolExecutor threadExecutor) {
    return new UpdateIndicatorInteractor(repository, threadExecutor);
  }
}
