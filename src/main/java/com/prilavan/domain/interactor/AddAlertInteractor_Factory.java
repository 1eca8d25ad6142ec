/*
 * Dagger factory that builds AddAlertInteractor from one provider per constructor argument.
 * create(...) wraps the providers, and newInstance(...) takes values the caller has already
 * resolved.
 */
package com.prilavan.domain.interactor;

import android.os.Handler;

import com.prilavan.domain.repository.implementation.AlertsRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class AddAlertInteractor_Factory implements Factory<AddAlertInteractor> {
  private final Provider<AlertsRepository> alertsRepositoryProvider;

  private final Provider<ThreadPoolExecutor> executorProvider;

  private final Provider<Handler> handlerProvider;

  public AddAlertInteractor_Factory(
      Provider<AlertsRepository> alertsRepositoryProvider,
      Provider<ThreadPoolExecutor> executorProvider,
      Provider<Handler> handlerProvider) {
    this.alertsRepositoryProvider = alertsRepositoryProvider;
    this.executorProvider = executorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public AddAlertInteractor get() {
    return newInstance(
        alertsRepositoryProvider.get(), executorProvider.get(), handlerProvider.get());
  }

  public static AddAlertInteractor_Factory create(
      Provider<AlertsRepository> alertsRepositoryProvider,
      Provider<ThreadPoolExecutor> executorProvider,
      Provider<Handler> handlerProvider) {
    return new AddAlertInteractor_Factory(
        alertsRepositoryProvider, executorProvider, handlerProvider);
  }

  /**
   * Passes the arguments straight to the injected constructor in its order: repository, executor,
   * handler.
   */
  public static AddAlertInteractor newInstance(
      AlertsRepository alertsRepository, ThreadPoolExecutor executor, Handler handler) {
    return new AddAlertInteractor(alertsRepository, executor, handler);
  }
}
