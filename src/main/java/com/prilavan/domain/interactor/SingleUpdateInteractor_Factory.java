/*
 * Builds SingleUpdateInteractor objects for Dagger from a single ThreadPoolExecutor provider. The
 * trade type T is fixed when create is called, and each get() makes a new interactor of that type.
 */
package com.prilavan.domain.interactor;

import com.prilavan.model.remote.BaseTrade;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class SingleUpdateInteractor_Factory<T extends BaseTrade>
    implements Factory<SingleUpdateInteractor<T>> {
  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  public SingleUpdateInteractor_Factory(Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
  }

  @Override
  public SingleUpdateInteractor<T> get() {
    return newInstance(threadPoolExecutorProvider.get());
  }

  /**
   * T is chosen at each call site. The factory stores no type token, so each distinct T only marks
   * the static type of what get() returns.
   */
  public static <T extends BaseTrade> SingleUpdateInteractor_Factory<T> create(
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    return new SingleUpdateInteractor_Factory<T>(threadPoolExecutorProvider);
  }

  /** Proxies {@link SingleUpdateInteractor#SingleUpdateInteractor(ThreadPoolExecutor)}. */
  public static <T extends BaseTrade> SingleUpdateInteractor<T> newInstance(
      ThreadPoolExecutor threadPoolExecutor) {
    // The explicit type argument ties the new interactor to the factory's own T.
    return new SingleUpdateInteractor<T>(threadPoolExecutor);
  }
}
