/*
 * Supplies LimitOrderInteractor objects to the injector. The constructor keeps providers for the
 * orders repository and the thread pool, and each get() call pulls one value from each and passes
 * them to newInstance. create() wires the factory from providers, while newInstance() builds an
 * interactor straight from concrete dependencies.
 */
package com.prilavan.domain.interactor.impl.fc_lite;

import com.prilavan.domain.repository.interf.IOrdersRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class LimitOrderInteractor_Factory implements Factory<LimitOrderInteractor> {
  private final Provider<IOrdersRepository> repositoryProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  public LimitOrderInteractor_Factory(
      Provider<IOrdersRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
  }

  @Override
  public LimitOrderInteractor get() {
    // Both providers are asked again on every call, so whether two interactors share a repository
    // or pool depends on how those providers are scoped.
    return newInstance(repositoryProvider.get(), threadPoolExecutorProvider.get());
  }

  public static LimitOrderInteractor_Factory create(
      Provider<IOrdersRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    return new LimitOrderInteractor_Factory(repositoryProvider, threadPoolExecutorProvider);
  }

  public static LimitOrderInteractor newInstance(IOrdersRepository repository, ThreadPoolExecutor threadPoolExecutor) {
    return new LimitOrderInteractor(repository, threadPoolExecutor);
  }
}
