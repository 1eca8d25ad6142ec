/*
 * Dagger Factory for SegmentLogInteractor that holds a ThreadPoolExecutor provider. get takes a
 * value from that provider and passes it through newInstance to the constructor.
 */
package com.prilavan.domain.interactor.tracking;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class SegmentLogInteractor_Factory implements Factory<SegmentLogInteractor> {
  private final Provider<ThreadPoolExecutor> executorProvider;

  public SegmentLogInteractor_Factory(Provider<ThreadPoolExecutor> executorProvider) {
    this.executorProvider = executorProvider;
  }

  @Override
  public SegmentLogInteractor get() {
    // A new SegmentLogInteractor is constructed on every get() call.
    return newInstance(executorProvider.get());
  }

  public static SegmentLogInteractor_Factory create(
      Provider<ThreadPoolExecutor> executorProvider) {
    return new SegmentLogInteractor_Factory(executorProvider);
  }

  /**
   * Static, so the interactor can be built from an executor directly, without a provider.
   */
  public static SegmentLogInteractor newInstance(ThreadPoolExecutor threadPoolExecutor) {
    return new SegmentLogInteractor(threadPoolExecutor);
  }
}
