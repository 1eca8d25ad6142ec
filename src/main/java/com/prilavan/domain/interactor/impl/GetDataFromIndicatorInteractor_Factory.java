/*
 * Dagger factory for GetDataFromIndicatorInteractor. get() takes one repository and one
 * ThreadPoolExecutor from the providers on each call and hands them to newInstance, which calls
 * the package-private constructor from within the same package. create only stores the providers
 * in a new factory. The interactor submits its indicator updates to the executor given here, so
 * that pool's size limits how many updates run at the same time.
 */
package com.prilavan.domain.interactor.impl;

import com.prilavan.domain.repository.interf.IIndicatorsRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class GetDataFromIndicatorInteractor_Factory implements Factory<GetDataFromIndicatorInteractor> {
  private final Provider<IIndicatorsRepository> repositoryProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  public GetDataFromIndicatorInteractor_Factory(
      Provider<IIndicatorsRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
  }

  @Override
  public GetDataFromIndicatorInteractor get() {
    return newInstance(repositoryProvider.get(), threadPoolExecutorProvider.get());
  }

  public static GetDataFromIndicatorInteractor_Factory create(
      Provider<IIndicatorsRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    return new GetDataFromIndicatorInteractor_Factory(repositoryProvider, threadPoolExecutorProvider);
  }

  public static GetDataFromIndicatorInteractor newInstance(IIndicatorsRepository repository,
      ThreadPoolExecutor threadPoolExecutor) {
    return new GetDataFromIndicatorInteractor(repository, threadPoolExecutor);
  }
}
