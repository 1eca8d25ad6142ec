/*
 * Dagger factory that builds GetADIDInteractor objects. get() asks each provider for a value on
 * every call and forwards both values to newInstance, which can reach the package-private
 * constructor because it is in the same package. create wraps a pair of providers into a new
 * factory. The factory keeps no instance of its own, so whether callers share an interactor
 * depends on how the providers are scoped.
 */
package com.prilavan.domain.interactor.impl;

import android.content.Context;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class GetADIDInteractor_Factory implements Factory<GetADIDInteractor> {
  private final Provider<Context> appContextProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  public GetADIDInteractor_Factory(
      Provider<Context> appContextProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    this.appContextProvider = appContextProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
  }

  @Override
  public GetADIDInteractor get() {
    return newInstance(appContextProvider.get(), threadPoolExecutorProvider.get());
  }

  public static GetADIDInteractor_Factory create(Provider<Context> appContextProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    return new GetADIDInteractor_Factory(appContextProvider, threadPoolExecutorProvider);
  }

  public static GetADIDInteractor newInstance(Context appContext,
      ThreadPoolExecutor threadPoolExecutor) {
    return new GetADIDInteractor(appContext, threadPoolExecutor);
  }
}
