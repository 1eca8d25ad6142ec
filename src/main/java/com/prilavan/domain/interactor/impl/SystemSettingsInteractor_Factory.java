/*
 * Dagger Factory for SystemSettingsInteractor holding providers for the settings repository, the
 * thread pool executor and the Handler. The constructor and create just keep the providers. get
 * resolves one value from each provider in the order the interactor's constructor expects and
 * hands them to newInstance, producing a new interactor on every call. Whether the underlying
 * dependencies are shared depends on the providers.
 */
package com.prilavan.domain.interactor.impl;

import android.os.Handler;

import com.prilavan.domain.repository.interf.ISettingsRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class SystemSettingsInteractor_Factory implements Factory<SystemSettingsInteractor> {
  private final Provider<ISettingsRepository> instrumentRepositoryProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  private final Provider<Handler> handlerProvider;

  public SystemSettingsInteractor_Factory(
      Provider<ISettingsRepository> instrumentRepositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider, Provider<Handler> handlerProvider) {
    this.instrumentRepositoryProvider = instrumentRepositoryProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public SystemSettingsInteractor get() {
    // The three get calls run in argument order: repository, then executor, then Handler.
    return newInstance(instrumentRepositoryProvider.get(), threadPoolExecutorProvider.get(), handlerProvider.get());
  }

  public static SystemSettingsInteractor_Factory create(
      Provider<ISettingsRepository> instrumentRepositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider, Provider<Handler> handlerProvider) {
    return new SystemSettingsInteractor_Factory(instrumentRepositoryProvider, threadPoolExecutorProvider, handlerProvider);
  }

  /**
   * Static route to the constructor with ready values, used by get.
   */
  public static SystemSettingsInteractor newInstance(ISettingsRepository instrumentRepository,
      ThreadPoolExecutor threadPoolExecutor, Handler handler) {
    return new SystemSettingsInteractor(instrumentRepository, threadPoolExecutor, handler);
  }
}
