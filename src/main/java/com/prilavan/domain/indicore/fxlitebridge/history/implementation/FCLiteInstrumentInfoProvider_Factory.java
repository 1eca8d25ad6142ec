/*
 * Dagger factory that builds FCLiteInstrumentInfoProvider from a provider of the connection
 * helper.
 */
package com.prilavan.domain.indicore.fxlitebridge.history.implementation;

import com.prilavan.domain.forex.IForexConnectLiteHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FCLiteInstrumentInfoProvider_Factory implements Factory<FCLiteInstrumentInfoProvider> {
  private final Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider;

  public FCLiteInstrumentInfoProvider_Factory(
      Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider) {
    this.forexConnectLiteHelperProvider = forexConnectLiteHelperProvider;
  }

  @Override
  public FCLiteInstrumentInfoProvider get() {
    // The helper provider is resolved on every call, and each call constructs a new info provider.
    return newInstance(forexConnectLiteHelperProvider.get());
  }

  public static FCLiteInstrumentInfoProvider_Factory create(
      Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider) {
    return new FCLiteInstrumentInfoProvider_Factory(forexConnectLiteHelperProvider);
  }

  /**
   * Builds the info provider directly from a resolved helper without going through the provider;
   * get delegates here.
   */
  public static FCLiteInstrumentInfoProvider newInstance(
      IForexConnectLiteHelper forexConnectLiteHelper) {
    return new FCLiteInstrumentInfoProvider(forexConnectLiteHelper);
  }
}
