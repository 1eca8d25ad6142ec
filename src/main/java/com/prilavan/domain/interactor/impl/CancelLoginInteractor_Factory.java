/*
 * Creates CancelLoginInteractor instances for Dagger from a login repository provider and a thread
 * pool provider. get reads both providers on every call and passes the values to newInstance,
 * which calls the package-private constructor. create wraps the two providers in a new factory.
 */
package com.prilavan.domain.interactor.impl;

import com.prilavan.domain.repository.interf.ILoginRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class CancelLoginInteractor_Factory implements Factory<CancelLoginInteractor> {
  private final Provider<ILoginRepository> loginRepositoryProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  public CancelLoginInteractor_Factory(
      Provider<ILoginRepository> loginRepositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
  }

  @Override
  public CancelLoginInteractor get() {
    // The order is repository first, executor second, matching the constructor's parameters.
    return newInstance(loginRepositoryProvider.get(), threadPoolExecutorProvider.get());
  }

  public static CancelLoginInteractor_Factory create(
      Provider<ILoginRepository> loginRepositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    return new CancelLoginInteractor_Factory(loginRepositoryProvider, threadPoolExecutorProvider);
  }

  public static CancelLoginInteractor newInstance(ILoginRepository loginRepository,
      ThreadPoolExecutor threadPoolExecutor) {
    return new CancelLoginInteractor(loginRepository, threadPoolExecutor);
  }
}
