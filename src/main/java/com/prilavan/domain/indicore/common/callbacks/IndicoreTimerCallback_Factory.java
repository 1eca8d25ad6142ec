/*
 * Builds IndicoreTimerCallback objects for Dagger's assisted injection. The cookie and instance
 * come from each call, while the repository and executor are taken from their providers when get
 * runs.
 */
package com.prilavan.domain.indicore.common.callbacks;

import com.prilavan.domain.repository.interf.IIndicatorsRepository;
import com.almenex.indicore3.IndicatorInstance;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class IndicoreTimerCallback_Factory {
  private final Provider<IIndicatorsRepository> indicatorsRepositoryProvider;

  private final Provider<ThreadPoolExecutor> executorProvider;

  public IndicoreTimerCallback_Factory(Provider<IIndicatorsRepository> indicatorsRepositoryProvider,
      Provider<ThreadPoolExecutor> executorProvider) {
    this.indicatorsRepositoryProvider = indicatorsRepositoryProvider;
    this.executorProvider = executorProvider;
  }

  /**
   * Each call queries both providers anew, so sharing between callbacks follows the providers'
   * scoping.
   */
  public IndicoreTimerCallback get(int cookie, IndicatorInstance instance) {
    return newInstance(cookie, instance, indicatorsRepositoryProvider.get(), executorProvider.get());
  }

  public static IndicoreTimerCallback_Factory create(
      Provider<IIndicatorsRepository> indicatorsRepositoryProvider,
      Provider<ThreadPoolExecutor> executorProvider) {
    return new IndicoreTimerCallback_Factory(indicatorsRepositoryProvider, executorProvider);
  }

  /**
   * Static path that bypasses the providers and receives every dependency directly.
   */
  public static IndicoreTimerCallback newInstance(int cookie, IndicatorInstance instance,
      IIndicatorsRepository indicatorsRepository, ThreadPoolExecutor executor) {
    return new IndicoreTimerCallback(cookie, instance, indicatorsRepository, executor);
  }
}
