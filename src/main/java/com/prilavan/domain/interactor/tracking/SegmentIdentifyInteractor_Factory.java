/*
 * Dagger Factory that builds a SegmentIdentifyInteractor from a ThreadPoolExecutor provider and a
 * Handler provider. create wraps the two providers, and get pulls one value from each and passes
 * them to newInstance, which calls the constructor.
 */
package com.prilavan.domain.interactor.tracking;

import android.os.Handler;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class SegmentIdentifyInteractor_Factory implements Factory<SegmentIdentifyInteractor> {
  private final Provider<ThreadPoolExecutor> executorProvider;

  private final Provider<Handler> handlerProvider;

  public SegmentIdentifyInteractor_Factory(Provider<ThreadPoolExecutor> executorProvider,
      Provider<Handler> handlerProvider) {
    this.executorProvider = executorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public SegmentIdentifyInteractor get() {
    // Each get() call constructs a new interactor. Whether the executor and handler are shared
    // between those interactors depends on what the providers return.
    return newInstance(executorProvider.get(), handlerProvider.get());
  }

  public static SegmentIdentifyInteractor_Factory create(
      Provider<ThreadPoolExecutor> executorProvider, Provider<Handler> handlerProvider) {
    return new SegmentIdentifyInteractor_Factory(executorProvider, handlerProvider);
  }

  /**
   * Static, so an interactor can be built from ready values without going through any provider.
   */
  public static SegmentIdentifyInteractor newInstance(ThreadPoolExecutor threadPoolExecutor,
      Handler handler) {
    return new SegmentIdentifyInteractor(threadPoolExecutor, handler);
  }
}
