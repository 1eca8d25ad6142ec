/*
 * Dagger factory for GetCategoriesAndSymbolsInteractor. get() reads the repository and the
 * executor from their providers on each call and passes them to newInstance, which reaches the
 * interactor's package-private constructor because both classes share a package. create only wraps
 * the two providers in a new factory. Each interactor built through get() is a fresh object, so it
 * starts with no cached category list and a last version of 0.
 */
package com.prilavan.domain.interactor.impl;

import com.prilavan.domain.repository.interf.ICategoriesRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class GetCategoriesAndSymbolsInteractor_Factory implements Factory<GetCategoriesAndSymbolsInteractor> {
  private final Provider<ICategoriesRepository> repositoryProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  public GetCategoriesAndSymbolsInteractor_Factory(
      Provider<ICategoriesRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
  }

  @Override
  public GetCategoriesAndSymbolsInteractor get() {
    return newInstance(repositoryProvider.get(), threadPoolExecutorProvider.get());
  }

  public static GetCategoriesAndSymbolsInteractor_Factory create(
      Provider<ICategoriesRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    return new GetCategoriesAndSymbolsInteractor_Factory(repositoryProvider, threadPoolExecutorProvider);
  }

  public static GetCategoriesAndSymbolsInteractor newInstance(ICategoriesRepository repository,
      ThreadPoolExecutor threadPoolExecutor) {
    return new GetCategoriesAndSymbolsInteractor(repository, threadPoolExecutor);
  }
}
