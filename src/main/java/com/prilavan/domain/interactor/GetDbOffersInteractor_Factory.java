/*
 * Builds GetDbOffersInteractor objects for Dagger from three providers, one per constructor
 * argument: a DbHelper, a ThreadPoolExecutor and a Handler. Each get() call pulls a fresh value
 * from every provider and hands them to newInstance, which calls the constructor. The factory
 * caches nothing, so each get() yields a new interactor.
 */
package com.prilavan.domain.interactor;

import android.os.Handler;

import com.prilavan.db.DbHelper;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class GetDbOffersInteractor_Factory implements Factory<GetDbOffersInteractor> {
  private final Provider<DbHelper> dbHelperProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  private final Provider<Handler> handlerProvider;

  public GetDbOffersInteractor_Factory(
      Provider<DbHelper> dbHelperProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
      Provider<Handler> handlerProvider) {
    this.dbHelperProvider = dbHelperProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public GetDbOffersInteractor get() {
    // Providers are asked in constructor-parameter order (database helper, executor, handler). If
    // any provider throws, no interactor is built and the exception reaches the caller of get().
    return newInstance(
        dbHelperProvider.get(), threadPoolExecutorProvider.get(), handlerProvider.get());
  }

  public static GetDbOffersInteractor_Factory create(
      Provider<DbHelper> dbHelperProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
      Provider<Handler> handlerProvider) {
    return new GetDbOffersInteractor_Factory(
        dbHelperProvider, threadPoolExecutorProvider, handlerProvider);
  }

  /** Proxies {@link GetDbOffersInteractor#GetDbOffersInteractor(DbHelper, ThreadPoolExecutor, Handler)}. */
  public static GetDbOffersInteractor newInstance(
      DbHelper dbHelper, ThreadPoolExecutor threadPoolExecutor, Handler handler) {
    return new GetDbOffersInteractor(dbHelper, threadPoolExecutor, handler);
  }
}
