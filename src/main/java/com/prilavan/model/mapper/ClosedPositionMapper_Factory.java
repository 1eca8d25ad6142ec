/*
 * Dagger factory for ClosedPositionMapper, holding a provider for the helper it needs.
 */
package com.prilavan.model.mapper;

import com.prilavan.domain.forex.IForexConnectLiteHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClosedPositionMapper_Factory implements Factory<ClosedPositionMapper> {
  private final Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider;

  public ClosedPositionMapper_Factory(
      Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider) {
    this.forexConnectLiteHelperProvider = forexConnectLiteHelperProvider;
  }

  @Override
  public ClosedPositionMapper get() {
    // Resolves the helper provider on every call and returns a fresh mapper each time.
    return newInstance(forexConnectLiteHelperProvider.get());
  }

  /**
   * Wraps the provider without resolving it.
   */
  public static ClosedPositionMapper_Factory create(
      Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider) {
    return new ClosedPositionMapper_Factory(forexConnectLiteHelperProvider);
  }

  /**
   * Direct constructor path used by get, also usable when the helper is already in hand.
   */
  public static ClosedPositionMapper newInstance(IForexConnectLiteHelper forexConnectLiteHelper) {
    return new ClosedPositionMapper(forexConnectLiteHelper);
  }
}
