/*
 * Gives Dagger a way to build CheckVersionInteractor, whose constructor is package-private. It
 * stores a thread pool provider and a handler provider. get reads both on each call and forwards
 * them to newInstance. create wraps a pair of providers.
 */
package com.prilavan.domain.interactor.impl;

import android.os.Handler;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class CheckVersionInteractor_Factory implements Factory<CheckVersionInteractor> {
  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  private final Provider<Handler> handlerProvider;

  public CheckVersionInteractor_Factory(
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
      Provider<Handler> handlerProvider) {
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public CheckVersionInteractor get() {
    // The executor is passed first and the handler second; each call builds a new interactor.
    return newInstance(threadPoolExecutorProvider.get(), handlerProvider.get());
  }

  public static CheckVersionInteractor_Factory create(
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
      Provider<Handler> handlerProvider) {
    return new CheckVersionInteractor_Factory(threadPoolExecutorProvider, handlerProvider);
  }

  public static CheckVersionInteractor newInstance(ThreadPoolExecutor threadPoolExecutor,
      Handler handler) {
    return new CheckVersionInteractor(threadPoolExecutor, handler);
  }
}
