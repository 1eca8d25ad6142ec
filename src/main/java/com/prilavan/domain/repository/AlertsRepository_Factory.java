/*
 * Dagger factory that builds an AlertsRepository from an injected helper provider. The provider is
 * queried on every get(), so each call builds a new repository with whatever helper the provider
 * then returns.
 */
package com.prilavan.domain.repository;

import com.prilavan.domain.forex.IForexConnectLiteHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlertsRepository_Factory implements Factory<AlertsRepository> {
  private final Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider;

  public AlertsRepository_Factory(Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider) {
    this.forexConnectLiteHelperProvider = forexConnectLiteHelperProvider;
  }

  @Override
  public AlertsRepository get() {
    return newInstance(forexConnectLiteHelperProvider.get());
  }

  public static AlertsRepository_Factory create(
      Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider) {
    return new AlertsRepository_Factory(forexConnectLiteHelperProvider);
  }

  /**
   * Builds a repository directly, without a provider, from the helper passed in.
   */
  public static AlertsRepository newInstance(IForexConnectLiteHelper forexConnectLiteHelper) {
    return new AlertsRepository(forexConnectLiteHelper);
  }
}
