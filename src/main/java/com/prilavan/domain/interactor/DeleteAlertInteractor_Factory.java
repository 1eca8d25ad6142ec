/*
 * Dagger factory for DeleteAlertInteractor, which needs only a repository and an executor. The
 * repository provider is typed on the concrete AlertsRepository class, matching the interactor's
 * constructor.
 */
package com.prilavan.domain.interactor;

import com.prilavan.domain.repository.implementation.AlertsRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class DeleteAlertInteractor_Factory implements Factory<DeleteAlertInteractor> {
  private final Provider<AlertsRepository> alertsRepositoryProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  public DeleteAlertInteractor_Factory(
      Provider<AlertsRepository> alertsRepositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    this.alertsRepositoryProvider = alertsRepositoryProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
  }

  @Override
  public DeleteAlertInteractor get() {
    return newInstance(
        alertsRepositoryProvider.get(), threadPoolExecutorProvider.get());
  }

  /**
   * Only wraps the two providers; nothing is resolved or built until get() is called.
   */
  public static DeleteAlertInteractor_Factory create(
      Provider<AlertsRepository> alertsRepositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    return new DeleteAlertInteractor_Factory(alertsRepositoryProvider, threadPoolExecutorProvider);
  }

  /**
   * Constructs directly from resolved values, repository first, then executor.
   */
  public static DeleteAlertInteractor newInstance(
      AlertsRepository alertsRepository, ThreadPoolExecutor threadPoolExecutor) {
    return new DeleteAlertInteractor(alertsRepository, threadPoolExecutor);
  }
}
