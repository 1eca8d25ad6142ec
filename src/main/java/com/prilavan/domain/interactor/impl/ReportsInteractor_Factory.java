/*
 * Dagger factory for ReportsInteractor. It holds providers for the reports repository and the
 * thread pool and resolves both on every get call. It then builds a new interactor through the
 * static newInstance, which can call the package-private constructor. create only wraps the two
 * providers in a new factory.
 */
package com.prilavan.domain.interactor.impl;

import com.prilavan.domain.repository.interf.IReportsRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class ReportsInteractor_Factory implements Factory<ReportsInteractor> {
  private final Provider<IReportsRepository> repositoryProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  public ReportsInteractor_Factory(
      Provider<IReportsRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
  }

  @Override
  public ReportsInteractor get() {
    // A new ReportsInteractor is returned for every call.
    return newInstance(repositoryProvider.get(), threadPoolExecutorProvider.get());
  }

  public static ReportsInteractor_Factory create(
      Provider<IReportsRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    return new ReportsInteractor_Factory(repositoryProvider, threadPoolExecutorProvider);
  }

  public static ReportsInteractor newInstance(IReportsRepository repository,
      ThreadPoolExecutor threadPoolExecutor) {
    return new ReportsInteractor(repository, threadPoolExecutor);
  }
}
