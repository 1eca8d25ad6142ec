/*
 * Builds GetUrlInteractor objects for dependency injection from an IGetUrlRepository provider and
 * a ThreadPoolExecutor provider. The providers are stored at construction and are only asked for
 * values when get() runs.
 */
package com.prilavan.domain.interactor.impl;

import com.prilavan.domain.repository.interf.IGetUrlRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class GetUrlInteractor_Factory implements Factory<GetUrlInteractor> {
  private final Provider<IGetUrlRepository> repositoryProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  public GetUrlInteractor_Factory(Provider<IGetUrlRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
  }

  @Override
  public GetUrlInteractor get() {
    // Each call asks both providers again and constructs a fresh interactor, so whether the
    // repository or the pool is shared depends on how the providers themselves are scoped.
    return newInstance(repositoryProvider.get(), threadPoolExecutorProvider.get());
  }

  public static GetUrlInteractor_Factory create(
      Provider<IGetUrlRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    return new GetUrlInteractor_Factory(repositoryProvider, threadPoolExecutorProvider);
  }

  public static GetUrlInteractor newInstance(IGetUrlRepository repository,
      ThreadPoolExecutor threadPoolExecutor) {
    return new GetUrlInteractor(repository, threadPoolExecutor);
  }
}
