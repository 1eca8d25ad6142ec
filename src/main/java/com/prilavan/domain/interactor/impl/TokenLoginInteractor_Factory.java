/*
 * Dagger Factory for TokenLoginInteractor holding providers for the login repository and the
 * thread pool executor. create and the constructor only keep the providers. Each get call resolves
 * both values and passes them to newInstance, which calls the interactor's package-private
 * constructor from within the same package.
 */
package com.prilavan.domain.interactor.impl;

import com.prilavan.domain.repository.interf.ILoginRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class TokenLoginInteractor_Factory implements Factory<TokenLoginInteractor> {
  private final Provider<ILoginRepository> loginRepositoryProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  public TokenLoginInteractor_Factory(Provider<ILoginRepository> loginRepositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
  }

  @Override
  public TokenLoginInteractor get() {
    // A fresh interactor is built per call, and sharing of dependencies is up to the providers.
    return newInstance(loginRepositoryProvider.get(), threadPoolExecutorProvider.get());
  }

  public static TokenLoginInteractor_Factory create(Provider<ILoginRepository> loginRepositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    return new TokenLoginInteractor_Factory(loginRepositoryProvider, threadPoolExecutorProvider);
  }

  /**
   * Static route to the constructor with ready values, used by get.
   */
  public static TokenLoginInteractor newInstance(ILoginRepository loginRepository,
      ThreadPoolExecutor threadPoolExecutor) {
    return new TokenLoginInteractor(loginRepository, threadPoolExecutor);
  }
}
