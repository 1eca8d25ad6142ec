/*
 * Builds ListAlertsInteractor objects for Dagger from providers of an IAlertsRepository, a
 * ThreadPoolExecutor and a Handler. create wraps the three providers in a new factory. get() takes
 * one value from each provider and passes them to newInstance, which calls the constructor, so
 * every get() call produces a separate interactor that may share its executor and handler with
 * others, depending on the providers.
 */
package com.prilavan.domain.interactor;

import android.os.Handler;

import com.prilavan.domain.repository.interf.IAlertsRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class ListAlertsInteractor_Factory implements Factory<ListAlertsInteractor> {
  private final Provider<IAlertsRepository> alertsRepositoryProvider;

  private final Provider<ThreadPoolExecutor> executorProvider;

  private final Provider<Handler> handlerProvider;

  public ListAlertsInteractor_Factory(
      Provider<IAlertsRepository> alertsRepositoryProvider,
      Provider<ThreadPoolExecutor> executorProvider,
      Provider<Handler> handlerProvider) {
    this.alertsRepositoryProvider = alertsRepositoryProvider;
    this.executorProvider = executorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public ListAlertsInteractor get() {
    // Providers are queried in constructor-parameter order, and a failure in any of them stops
    // construction.
    return newInstance(
        alertsRepositoryProvider.get(), executorProvider.get(), handlerProvider.get());
  }

  public static ListAlertsInteractor_Factory create(
      Provider<IAlertsRepository> alertsRepositoryProvider,
      Provider<ThreadPoolExecutor> executorProvider,
      Provider<Handler> handlerProvider) {
    return new ListAlertsInteractor_Factory(
        alertsRepositoryProvider, executorProvider, handlerProvider);
  }

  /** Proxies {@link ListAlertsInteractor#ListAlertsInteractor(IAlertsRepository, ThreadPoolExecutor, Handler)}. */
  public static ListAlertsInteractor newInstance(
      IAlertsRepository alertsRepository, ThreadPoolExecutor executor, Handler handler) {
    return new ListAlertsInteractor(alertsRepository, executor, handler);
  }
}
