/*
 * Builds LoadCategoriesInteractor instances for Dagger from four providers, one for each
 * constructor argument and in the same order. The instance keeps the providers and resolves them
 * again on every get, while the static methods build without holding any state.
 */
package com.prilavan.domain.interactor.db;

import android.os.Handler;

import com.prilavan.domain.repository.interf.ICategoriesRepository;
import com.prilavan.domain.repository.interf.IInstrumentsRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class LoadCategoriesInteractor_Factory implements Factory<LoadCategoriesInteractor> {
  private final Provider<IInstrumentsRepository> instrumentsRepositoryProvider;

  private final Provider<ICategoriesRepository> categoriesRepositoryProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  private final Provider<Handler> handlerProvider;

  /**
   * The constructor only stores the providers; none of them is resolved until get is called.
   */
  public LoadCategoriesInteractor_Factory(
      Provider<IInstrumentsRepository> instrumentsRepositoryProvider,
      Provider<ICategoriesRepository> categoriesRepositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
      Provider<Handler> handlerProvider) {
    this.instrumentsRepositoryProvider = instrumentsRepositoryProvider;
    this.categoriesRepositoryProvider = categoriesRepositoryProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  /**
   * Calls every provider anew on each invocation and returns a new interactor each time; whether
   * the arguments are shared between interactors depends on how those providers are bound.
   */
  @Override
  public LoadCategoriesInteractor get() {
    return newInstance(instrumentsRepositoryProvider.get(), categoriesRepositoryProvider.get(), threadPoolExecutorProvider.get(), handlerProvider.get());
  }

  /**
   * Static counterpart of the constructor; the returned factory keeps the providers for later get
   * calls.
   */
  public static LoadCategoriesInteractor_Factory create(
      Provider<IInstrumentsRepository> instrumentsRepositoryProvider,
      Provider<ICategoriesRepository> categoriesRepositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
      Provider<Handler> handlerProvider) {
    return new LoadCategoriesInteractor_Factory(instrumentsRepositoryProvider, categoriesRepositoryProvider, threadPoolExecutorProvider, handlerProvider);
  }

  /**
   * Builds from ready values and bypasses the providers. The interactor's constructor has no
   * access modifier, so it is package-private and this call works only from the same package.
   */
  public static LoadCategoriesInteractor newInstance(IInstrumentsRepository instrumentsRepository,
      ICategoriesRepository categoriesRepository, ThreadPoolExecutor threadPoolExecutor,
      Handler handler) {
    return new LoadCategoriesInteractor(instrumentsRepository, categoriesRepository, threadPoolExecutor, handler);
  }
}
