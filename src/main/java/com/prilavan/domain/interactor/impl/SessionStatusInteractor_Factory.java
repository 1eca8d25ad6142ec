/*
 * Dagger factory for SessionStatusInteractor. It holds providers for the login repository and the
 * thread pool. Each get resolves both and constructs a fresh interactor through the static
 * newInstance. newInstance shares the interactor's package, which lets it call the package-private
 * constructor. create is a static shortcut that only wraps the two providers.
 */
package com.prilavan.domain.interactor.impl;

import com.prilavan.domain.repository.interf.ILoginRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class SessionStatusInteractor_Factory implements Factory<SessionStatusInteractor> {
  private final Provider<ILoginRepository> loginRepositoryProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  public SessionStatusInteractor_Factory(
      Provider<ILoginRepository> loginRepositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
  }

  @Override
  public SessionStatusInteractor get() {
    // Every call yields a new interactor; sharing depends only on what the providers return.
    return newInstance(loginRepositoryProvider.get(), threadPoolExecutorProvider.get());
  }

  public static SessionStatusInteractor_Factory create(
      Provider<ILoginRepository> loginRepositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    return new SessionStatusInteractor_Factory(loginRepositoryProvider, threadPoolExecutorProvider);
  }

  public static SessionStatusInteractor newInstance(ILoginRepository loginRepository,
      ThreadPoolExecutor threadPoolExecutor) {
    return new SessionStatusInteractor(loginRepository, threadPoolExecutor);
  }
}
