/*
 * Dagger factory for StopAllActiveIndicatorsInteractor. It holds one provider for the indicators
 * repository. Each get resolves it and builds a new interactor through the static newInstance,
 * which can reach the package-private constructor from the same package. create only wraps the
 * provider.
 */
package com.prilavan.domain.interactor.impl;

import com.prilavan.domain.repository.interf.IIndicatorsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StopAllActiveIndicatorsInteractor_Factory implements Factory<StopAllActiveIndicatorsInteractor> {
  private final Provider<IIndicatorsRepository> repositoryProvider;

  public StopAllActiveIndicatorsInteractor_Factory(
      Provider<IIndicatorsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public StopAllActiveIndicatorsInteractor get() {
    // A new interactor per call, sharing whatever repository the provider supplies.
    return newInstance(repositoryProvider.get());
  }

  public static StopAllActiveIndicatorsInteractor_Factory create(
      Provider<IIndicatorsRepository> repositoryProvider) {
    return new StopAllActiveIndicatorsInteractor_Factory(repositoryProvider);
  }

  public static StopAllActiveIndicatorsInteractor newInstance(IIndicatorsRepository repository) {
    return new StopAllActiveIndicatorsInteractor(repository);
  }
}
