/*
 * Builds IndicatorsHelper for Dagger injection. It keeps a provider for the host, and each get
 * resolves the provider and constructs a new helper.
 */
package com.prilavan.domain.indicore;

import com.prilavan.domain.indicore.pivot.CalculateIndicatorsDrawableHostImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IndicatorsHelper_Factory implements Factory<IndicatorsHelper> {
  /**
   * Resolved only inside get, not when the factory is created.
   */
  private final Provider<CalculateIndicatorsDrawableHostImpl> indicatorsHostProvider;

  public IndicatorsHelper_Factory(Provider<CalculateIndicatorsDrawableHostImpl> indicatorsHostProvider) {
    this.indicatorsHostProvider = indicatorsHostProvider;
  }

  @Override
  public IndicatorsHelper get() {
    return newInstance(indicatorsHostProvider.get());
  }

  /**
   * A static route to the constructor, for generated wiring code.
   */
  public static IndicatorsHelper_Factory create(
      Provider<CalculateIndicatorsDrawableHostImpl> indicatorsHostProvider) {
    return new IndicatorsHelper_Factory(indicatorsHostProvider);
  }

  /**
   * Builds the helper from a host that is already available, with no provider.
   */
  public static IndicatorsHelper newInstance(CalculateIndicatorsDrawableHostImpl indicatorsHost) {
    return new IndicatorsHelper(indicatorsHost);
  }
}
