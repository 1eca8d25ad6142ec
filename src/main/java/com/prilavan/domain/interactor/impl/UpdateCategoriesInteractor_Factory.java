/*
 * Builds UpdateCategoriesInteractor objects for Dagger's object graph from five providers: the
 * instruments repository, the categories repository, a thread pool, the shared-preferences helper
 * and an Android Handler. The providers are stored once at construction. Each get() asks all five
 * for a value and passes the values, in constructor order, to newInstance, which calls the
 * interactor's constructor.
 */
package com.prilavan.domain.interactor.impl;

import android.os.Handler;

import com.prilavan.domain.repository.interf.ICategoriesRepository;
import com.prilavan.domain.repository.interf.IInstrumentsRepository;
import com.prilavan.util.SharedPrefsUtil;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

/**
 * Holds no interactor of its own, so every get() yields a new UpdateCategoriesInteractor. Whether
 * the dependencies are shared between those objects depends only on what the providers return.
 */
public final class UpdateCategoriesInteractor_Factory implements Factory<UpdateCategoriesInteractor> {
  private final Provider<IInstrumentsRepository> instrumentRepositoryProvider;

  private final Provider<ICategoriesRepository> categoriesRepositoryProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  private final Provider<SharedPrefsUtil> sharedPrefsUtilProvider;

  private final Provider<Handler> handlerProvider;

  public UpdateCategoriesInteractor_Factory(
      Provider<IInstrumentsRepository> instrumentRepositoryProvider,
      Provider<ICategoriesRepository> categoriesRepositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
      Provider<SharedPrefsUtil> sharedPrefsUtilProvider,
      Provider<Handler> handlerProvider) {
    this.instrumentRepositoryProvider = instrumentRepositoryProvider;
    this.categoriesRepositoryProvider = categoriesRepositoryProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
    this.sharedPrefsUtilProvider = sharedPrefsUtilProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public UpdateCategoriesInteractor get() {
    // Providers are queried left to right in the same order as the interactor's constructor
    // parameters. The five types all differ, so passing them in the wrong order would not compile.
    return newInstance(instrumentRepositoryProvider.get(), categoriesRepositoryProvider.get(), threadPoolExecutorProvider.get(), sharedPrefsUtilProvider.get(), handlerProvider.get());
  }

  public static UpdateCategoriesInteractor_Factory create(
      Provider<IInstrumentsRepository> instrumentRepositoryProvider,
      Provider<ICategoriesRepository> categoriesRepositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
      Provider<SharedPrefsUtil> sharedPrefsUtilProvider,
      Provider<Handler> handlerProvider) {
    return new UpdateCategoriesInteractor_Factory(instrumentRepositoryProvider, categoriesRepositoryProvider, threadPoolExecutorProvider, sharedPrefsUtilProvider, handlerProvider);
  }

  /**
   * Skips the providers, so tests or other code can pass ready-made dependencies straight to the
   * constructor.
   */
  public static UpdateCategoriesInteractor newInstance(IInstrumentsRepository instrumentRepository,
      ICategoriesRepository categoriesRepository, ThreadPoolExecutor threadPoolExecutor,
      SharedPrefsUtil sharedPrefsUtil, Handler handler) {
    return new UpdateCategoriesInteractor(instrumentRepository, categoriesRepository, threadPoolExecutor, sharedPrefsUtil, handler);
  }
}
