/*
 * Dagger factory for AlertsRepository. It keeps a Provider for the helper and asks it again on
 * every get(), so each repository receives whatever helper the provider returns at that moment.
 * create() wraps a provider in a new factory, and newInstance() takes a helper directly and skips
 * the provider.
 */
package com.prilavan.domain.repository.implementation;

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

  public static AlertsRepository newInstance(IForexConnectLiteHelper forexConnectLiteHelper) {
    return new AlertsRepository(forexConnectLiteHelper);
  }
}
