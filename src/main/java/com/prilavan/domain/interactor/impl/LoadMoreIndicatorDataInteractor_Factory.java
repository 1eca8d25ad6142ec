/*
 * Supplies LoadMoreIndicatorDataInteractor instances from a single repository provider. The
 * interactor's package-private constructor is reached through this class in the same package.
 */
package com.prilavan.domain.interactor.impl;

import com.prilavan.domain.repository.interf.IIndicatorsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadMoreIndicatorDataInteractor_Factory implements Factory<LoadMoreIndicatorDataInteractor> {
  private final Provider<IIndicatorsRepository> repositoryProvider;

  public LoadMoreIndicatorDataInteractor_Factory(Provider<IIndicatorsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LoadMoreIndicatorDataInteractor get() {
    // Each call resolves the repository provider again and returns a new interactor, so no
    // instance is cached here.
    return newInstance(repositoryProvider.get());
  }

  public static LoadMoreIndicatorDataInteractor_Factory create(
      Provider<IIndicatorsRepository> repositoryProvider) {
    return new LoadMoreIndicatorDataInteractor_Factory(repositoryProvider);
  }

  public static LoadMoreIndicatorDataInteractor newInstance(IIndicatorsRepository repository) {
    return new LoadMoreIndicatorDataInteractor(repository);
  }
}
