/*
 * Supplies SettingsRepository to Dagger from a provider of the forex connection helper. get()
 * fetches a helper from the provider on every call and passes it to newInstance, so each call
 * returns a new repository. create() only stores the provider, and newInstance skips the provider
 * altogether.
 */
package com.prilavan.domain.repository.implementation;

import com.prilavan.domain.forex.IForexConnectLiteHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsRepository_Factory implements Factory<SettingsRepository> {
  private final Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider;

  public SettingsRepository_Factory(
      Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider) {
    this.forexConnectLiteHelperProvider = forexConnectLiteHelperProvider;
  }

  @Override
  public SettingsRepository get() {
    return newInstance(forexConnectLiteHelperProvider.get());
  }

  public static SettingsRepository_Factory create(
      Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider) {
    return new SettingsRepository_Factory(forexConnectLiteHelperProvider);
  }

  public static SettingsRepository newInstance(IForexConnectLiteHelper forexConnectLiteHelper) {
    return new SettingsRepository(forexConnectLiteHelper);
  }
}
