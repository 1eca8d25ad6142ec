/*
 * Dagger Factory for TestConnectionInteractor holding providers for the login repository and the
 * thread pool executor. The constructor and create only store them. get takes one value from each
 * provider and passes both to newInstance. newInstance can call the package-private interactor
 * constructor because it sits in the same package.
 */
package com.prilavan.domain.interactor.impl;

import com.prilavan.domain.repository.interf.ILoginRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class TestConnectionInteractor_Factory implements Factory<TestConnectionInteractor> {
  private final Provider<ILoginRepository> loginRepositoryProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  public TestConnectionInteractor_Factory(Provider<ILoginRepository> loginRepositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
  }

  @Override
  public TestConnectionInteractor get() {
    // A new interactor is built on each call, and sharing of dependencies depends on the
    // providers.
    return newInstance(loginRepositoryProvider.get(), threadPoolExecutorProvider.get());
  }

  public static TestConnectionInteractor_Factory create(
      Provider<ILoginRepository> loginRepositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    return new TestConnectionInteractor_Factory(loginRepositoryProvider, threadPoolExecutorProvider);
  }

  /**
   * Static route to the constructor with ready values, used by get.
   */
  public static TestConnectionInteractor newInstance(ILoginRepository loginRepository,
      ThreadPoolExecutor threadPoolExecutor) {
    return new TestConnectionInteractor(loginRepository, threadPoolExecutor);
  }
}
