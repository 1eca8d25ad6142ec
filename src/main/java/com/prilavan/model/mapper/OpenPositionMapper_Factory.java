/*
 * Dagger factory that produces OpenPositionMapper instances from a helper provider.
 */
package com.prilavan.model.mapper;

import com.prilavan.domain.forex.IForexConnectLiteHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OpenPositionMapper_Factory implements Factory<OpenPositionMapper> {
  private final Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider;

  public OpenPositionMapper_Factory(
      Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider) {
    this.forexConnectLiteHelperProvider = forexConnectLiteHelperProvider;
  }

  @Override
  public OpenPositionMapper get() {
    // Every call resolves the provider again and builds a separate mapper.
    return newInstance(forexConnectLiteHelperProvider.get());
  }

  public static OpenPositionMapper_Factory create(
      Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider) {
    // Holds the provider unresolved until get runs.
    return new OpenPositionMapper_Factory(forexConnectLiteHelperProvider);
  }

  /**
   * Builds a mapper straight from a resolved helper; get routes through this method.
   */
  public static OpenPositionMapper newInstance(IForexConnectLiteHelper forexConnectLiteHelper) {
    return new OpenPositionMapper(forexConnectLiteHelper);
  }
}
