/*
 * Dagger factory for AddDbOffersInteractor that holds one provider each for the database helper,
 * the executor and the handler. create(...) wraps the providers, get() resolves them, and
 * newInstance(...) takes already resolved values.
 */
package com.prilavan.domain.interactor;

import android.os.Handler;

import com.prilavan.db.DbHelper;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class AddDbOffersInteractor_Factory implements Factory<AddDbOffersInteractor> {
  private final Provider<DbHelper> dbHelperProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  private final Provider<Handler> handlerProvider;

  public AddDbOffersInteractor_Factory(
      Provider<DbHelper> dbHelperProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
      Provider<Handler> handlerProvider) {
    this.dbHelperProvider = dbHelperProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public AddDbOffersInteractor get() {
    return newInstance(
        dbHelperProvider.get(), threadPoolExecutorProvider.get(), handlerProvider.get());
  }

  public static AddDbOffersInteractor_Factory create(
      Provider<DbHelper> dbHelperProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
      Provider<Handler> handlerProvider) {
    return new AddDbOffersInteractor_Factory(
        dbHelperProvider, threadPoolExecutorProvider, handlerProvider);
  }

  /**
   * Argument order matches the constructor: helper, executor, handler.
   */
  public static AddDbOffersInteractor newInstance(
      DbHelper dbHelper, ThreadPoolExecutor threadPoolExecutor, Handler handler) {
    return new AddDbOffersInteractor(dbHelper, threadPoolExecutor, handler);
  }
}
