/*
 * Builds GetPdfInteractor objects for Dagger from providers of a DownloadRepository, a
 * ThreadPoolExecutor and a Handler. The static create method and the public constructor both make
 * the factory, and newInstance does the actual construction. Each get() call draws a value from
 * each provider and passes all three to newInstance, so no interactor is reused between calls.
 */
package com.prilavan.domain.interactor;

import android.os.Handler;

import com.prilavan.domain.repository.implementation.DownloadRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class GetPdfInteractor_Factory implements Factory<GetPdfInteractor> {
  private final Provider<DownloadRepository> repositoryProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  private final Provider<Handler> handlerProvider;

  public GetPdfInteractor_Factory(
      Provider<DownloadRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
      Provider<Handler> handlerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public GetPdfInteractor get() {
    // Arguments are drawn in constructor order (repository, executor, handler). A provider that
    // throws aborts the call before any GetPdfInteractor exists.
    return newInstance(
        repositoryProvider.get(), threadPoolExecutorProvider.get(), handlerProvider.get());
  }

  public static GetPdfInteractor_Factory create(
      Provider<DownloadRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
      Provider<Handler> handlerProvider) {
    return new GetPdfInteractor_Factory(
        repositoryProvider, threadPoolExecutorProvider, handlerProvider);
  }

  /** Proxies {@link GetPdfInteractor#GetPdfInteractor(DownloadRepository, ThreadPoolExecutor, Handler)}. */
  public static GetPdfInteractor newInstance(
      DownloadRepository repository, ThreadPoolExecutor threadPoolExecutor, Handler handler) {
    return new GetPdfInteractor(repository, threadPoolExecutor, handler);
  }
}
