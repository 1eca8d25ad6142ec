/*
 * Provides LoginInteractor instances from a login repository provider and a thread pool provider.
 * The interactor's package-private constructor is reached from within the same package.
 */
package com.prilavan.domain.interactor.impl;

import com.prilavan.domain.repository.interf.ILoginRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class LoginInteractor_Factory implements Factory<LoginInteractor> {
  private final Provider<ILoginRepository> repositoryProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  public LoginInteractor_Factory(Provider<ILoginRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
  }

  @Override
  public LoginInteractor get() {
    // Both providers are queried on each call, so a new interactor is returned every time.
    return newInstance(repositoryProvider.get(), threadPoolExecutorProvider.get());
  }

  /**
   * create only stores the providers; nothing is resolved yet.
   */
  public static LoginInteractor_Factory create(Provider<ILoginRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    return new LoginInteractor_Factory(repositoryProvider, threadPoolExecutorProvider);
  }

  /**
   * Builds the interactor directly from resolved values, with no providers involved.
   */
  public static LoginInteractor newInstance(ILoginRepository repository,
      ThreadPoolExecutor threadPoolExecutor) {
    return new LoginInteractor(repository, threadPoolExecutor);
  }
}
