/*
 * Builds AccountInteractor instances for Dagger's object graph. create stores the three providers.
 * Each get call asks every provider for a value and passes them to newInstance, which calls the
 * package-private constructor. newInstance can also be called directly when the dependencies are
 * already at hand. The providers' bindings decide whether successive instances share a repository,
 * pool or handler.
 */
package com.prilavan.domain.interactor.impl;

import android.os.Handler;

import com.prilavan.domain.repository.interf.IAccountRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class AccountInteractor_Factory implements Factory<AccountInteractor> {
  private final Provider<IAccountRepository> repositoryProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  private final Provider<Handler> handlerProvider;

  public AccountInteractor_Factory(
      Provider<IAccountRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
      Provider<Handler> handlerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public AccountInteractor get() {
    // Providers are read in constructor argument order: repository, executor, handler.
    return newInstance(repositoryProvider.get(), threadPoolExecutorProvider.get(), handlerProvider.get());
  }

  public static AccountInteractor_Factory create(
      Provider<IAccountRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
      Provider<Handler> handlerProvider) {
    return new AccountInteractor_Factory(repositoryProvider, threadPoolExecutorProvider, handlerProvider);
  }

  public static AccountInteractor newInstance(IAccountRepository repository,
      ThreadPoolExecutor threadPoolExecutor, Handler handler) {
    return new AccountInteractor(repository, threadPoolExecutor, handler);
  }
}
