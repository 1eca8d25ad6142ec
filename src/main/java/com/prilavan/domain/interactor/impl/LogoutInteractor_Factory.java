/*
 * Supplies LogoutInteractor instances from providers of the login repository and the thread pool.
 * The interactor's package-private constructor is reached from this class in the same package.
 */
package com.prilavan.domain.interactor.impl;

import com.prilavan.domain.repository.interf.ILoginRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class LogoutInteractor_Factory implements Factory<LogoutInteractor> {
  private final Provider<ILoginRepository> repositoryProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  public LogoutInteractor_Factory(Provider<ILoginRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
  }

  @Override
  public LogoutInteractor get() {
    // Each call asks both providers again and returns a new interactor, so no instance is kept
    // here.
    return newInstance(repositoryProvider.get(), threadPoolExecutorProvider.get());
  }

  /**
   * Wraps the providers as given, without resolving them.
   */
  public static LogoutInteractor_Factory create(Provider<ILoginRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    return new LogoutInteractor_Factory(repositoryProvider, threadPoolExecutorProvider);
  }

  /**
   * Builds the interactor directly from resolved values.
   */
  public static LogoutInteractor newInstance(ILoginRepository repository,
      ThreadPoolExecutor threadPoolExecutor) {
    return new LogoutInteractor(repository, threadPoolExecutor);
  }
}
