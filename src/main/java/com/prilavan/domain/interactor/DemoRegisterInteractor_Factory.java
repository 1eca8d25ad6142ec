/*
 * Dagger factory for DemoRegisterInteractor, holding providers for the registration repository
 * interface, the executor and the handler. create(...) stores the providers, get() resolves them
 * into a new interactor, and newInstance(...) builds one from values the caller already has.
 */
package com.prilavan.domain.interactor;

import android.os.Handler;

import com.prilavan.domain.repository.interf.IDemoRegisterRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class DemoRegisterInteractor_Factory implements Factory<DemoRegisterInteractor> {
  private final Provider<IDemoRegisterRepository> repositoryProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  private final Provider<Handler> handlerProvider;

  public DemoRegisterInteractor_Factory(
      Provider<IDemoRegisterRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
      Provider<Handler> handlerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public DemoRegisterInteractor get() {
    return newInstance(
        repositoryProvider.get(), threadPoolExecutorProvider.get(), handlerProvider.get());
  }

  public static DemoRegisterInteractor_Factory create(
      Provider<IDemoRegisterRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
      Provider<Handler> handlerProvider) {
    return new DemoRegisterInteractor_Factory(
        repositoryProvider, threadPoolExecutorProvider, handlerProvider);
  }

  /**
   * Parameter order is repository, executor, handler, the same as the injected constructor.
   */
  public static DemoRegisterInteractor newInstance(
      IDemoRegisterRepository repository,
      ThreadPoolExecutor threadPoolExecutor,
      Handler handler) {
    return new DemoRegisterInteractor(repository, threadPoolExecutor, handler);
  }
}
