/*
 * Produces ChangePushLanguageInteractor instances for Dagger. The factory holds a push repository
 * provider and a thread pool provider. get reads both and passes the values to newInstance.
 * newInstance calls the public constructor, so code holding the dependencies could also construct
 * the interactor directly. create wraps the two providers in a new factory.
 */
package com.prilavan.domain.interactor.impl;

import com.prilavan.domain.repository.interf.IPushRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class ChangePushLanguageInteractor_Factory
    implements Factory<ChangePushLanguageInteractor> {
  private final Provider<IPushRepository> pushRepositoryProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  public ChangePushLanguageInteractor_Factory(
      Provider<IPushRepository> pushRepositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    this.pushRepositoryProvider = pushRepositoryProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
  }

  @Override
  public ChangePushLanguageInteractor get() {
    // Repository comes first and executor second, as the constructor expects.
    return newInstance(pushRepositoryProvider.get(), threadPoolExecutorProvider.get());
  }

  public static ChangePushLanguageInteractor_Factory create(
      Provider<IPushRepository> pushRepositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    return new ChangePushLanguageInteractor_Factory(pushRepositoryProvider, threadPoolExecutorProvider);
  }

  public static ChangePushLanguageInteractor newInstance(IPushRepository pushRepository,
      ThreadPoolExecutor threadPoolExecutor) {
    return new ChangePushLanguageInteractor(pushRepository, threadPoolExecutor);
  }
}
