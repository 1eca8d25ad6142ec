/*
 * Dagger Factory for TradingSettingsInteractor that stores providers for the settings repository,
 * the thread pool executor and the Handler. The constructor and create only keep these providers.
 * get resolves one value from each provider in constructor order and passes them to newInstance,
 * which builds a new interactor on every call. Whether the repository, executor or Handler are
 * shared across instances is determined by the providers.
 */
package com.prilavan.domain.interactor.impl;

import android.os.Handler;

import com.prilavan.domain.repository.interf.ISettingsRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class TradingSettingsInteractor_Factory implements Factory<TradingSettingsInteractor> {
  private final Provider<ISettingsRepository> instrumentRepositoryProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  private final Provider<Handler> handlerProvider;

  public TradingSettingsInteractor_Factory(
      Provider<ISettingsRepository> instrumentRepositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider, Provider<Handler> handlerProvider) {
    this.instrumentRepositoryProvider = instrumentRepositoryProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public TradingSettingsInteractor get() {
    // Arguments are resolved in the order repository, executor, Handler, matching newInstance.
    return newInstance(instrumentRepositoryProvider.get(), threadPoolExecutorProvider.get(), handlerProvider.get());
  }

  public static TradingSettingsInteractor_Factory create(
      Provider<ISettingsRepository> instrumentRepositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider, Provider<Handler> handlerProvider) {
    return new TradingSettingsInteractor_Factory(instrumentRepositoryProvider, threadPoolExecutorProvider, handlerProvider);
  }

  /**
   * Static route to the constructor with ready values, used by get.
   */
  public static TradingSettingsInteractor newInstance(ISettingsRepository instrumentRepository,
      ThreadPoolExecutor threadPoolExecutor, Handler handler) {
    return new TradingSettingsInteractor(instrumentRepository, threadPoolExecutor, handler);
  }
}
