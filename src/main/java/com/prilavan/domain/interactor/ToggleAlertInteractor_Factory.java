/*
 * Builds ToggleAlertInteractor objects for Dagger from providers of the concrete AlertsRepository
 * and a ThreadPoolExecutor. create wraps the two providers in a new factory. get() draws one value
 * from each provider and passes them to newInstance, which calls the constructor, so each call
 * yields a new interactor.
 */
package com.prilavan.domain.interactor;

import com.prilavan.domain.repository.implementation.AlertsRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class ToggleAlertInteractor_Factory implements Factory<ToggleAlertInteractor> {
  /**
   * This provider is typed by the concrete class to match the interactor's constructor parameter,
   * not the interface the interactor stores.
   */
  private final Provider<AlertsRepository> alertsRepositoryProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  public ToggleAlertInteractor_Factory(
      Provider<AlertsRepository> alertsRepositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    this.alertsRepositoryProvider = alertsRepositoryProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
  }

  @Override
  public ToggleAlertInteractor get() {
    // The repository is drawn before the executor, and if either provider throws, the exception
    // leaves get() and nothing is built.
    return newInstance(
        alertsRepositoryProvider.get(), threadPoolExecutorProvider.get());
  }

  public static ToggleAlertInteractor_Factory create(
      Provider<AlertsRepository> alertsRepositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    return new ToggleAlertInteractor_Factory(alertsRepositoryProvider, threadPoolExecutorProvider);
  }

  /** Proxies {@link ToggleAlertInteractor#ToggleAlertInteractor(AlertsRepository, ThreadPoolExecutor)}. */
  public static ToggleAlertInteractor newInstance(
      AlertsRepository alertsRepository, ThreadPoolExecutor threadPoolExecutor) {
    return new ToggleAlertInteractor(alertsRepository, threadPoolExecutor);
  }
}
