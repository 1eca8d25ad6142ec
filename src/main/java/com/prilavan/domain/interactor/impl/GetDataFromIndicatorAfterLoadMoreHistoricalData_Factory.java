/*
 * Dagger factory for GetDataFromIndicatorAfterLoadMoreHistoricalData. get() asks the provider for
 * an indicators repository on each call and passes it to newInstance, which calls the
 * package-private constructor from within the same package. create wraps the provider in a new
 * factory. The interactor holds no other state, so the repository binding alone decides which
 * repository a built instance updates.
 */
package com.prilavan.domain.interactor.impl;

import com.prilavan.domain.repository.interf.IIndicatorsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetDataFromIndicatorAfterLoadMoreHistoricalData_Factory implements Factory<GetDataFromIndicatorAfterLoadMoreHistoricalData> {
  private final Provider<IIndicatorsRepository> indicatorsRepositoryProvider;

  public GetDataFromIndicatorAfterLoadMoreHistoricalData_Factory(
      Provider<IIndicatorsRepository> indicatorsRepositoryProvider) {
    this.indicatorsRepositoryProvider = indicatorsRepositoryProvider;
  }

  @Override
  public GetDataFromIndicatorAfterLoadMoreHistoricalData get() {
    return newInstance(indicatorsRepositoryProvider.get());
  }

  public static GetDataFromIndicatorAfterLoadMoreHistoricalData_Factory create(
      Provider<IIndicatorsRepository> indicatorsRepositoryProvider) {
    return new GetDataFromIndicatorAfterLoadMoreHistoricalData_Factory(indicatorsRepositoryProvider);
  }

  public static GetDataFromIndicatorAfterLoadMoreHistoricalData newInstance(
      IIndicatorsRepository indicatorsRepository) {
    return new GetDataFromIndicatorAfterLoadMoreHistoricalData(indicatorsRepository);
  }
}
