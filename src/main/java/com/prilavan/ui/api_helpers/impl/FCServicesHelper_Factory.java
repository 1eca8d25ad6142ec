/*
 * Supplies FCServicesHelper instances to Dagger: create wraps a provider, and get asks that
 * provider for an IForexConnectServices each time and builds a new helper through newInstance. A
 * direct call to newInstance skips the provider; sharing the helper's package lets it reach the
 * package-private constructor.
 */
package com.prilavan.ui.api_helpers.impl;

import com.prilavan.domain.indicore.fxlitebridge.IForexConnectServices;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FCServicesHelper_Factory implements Factory<FCServicesHelper> {
  private final Provider<IForexConnectServices> forexConnectServicesProvider;

  public FCServicesHelper_Factory(Provider<IForexConnectServices> forexConnectServicesProvider) {
    this.forexConnectServicesProvider = forexConnectServicesProvider;
  }

  @Override
  public FCServicesHelper get() {
    return newInstance(forexConnectServicesProvider.get());
  }

  public static FCServicesHelper_Factory create(
      Provider<IForexConnectServices> forexConnectServicesProvider) {
    return new FCServicesHelper_Factory(forexConnectServicesProvider);
  }

  public static FCServicesHelper newInstance(IForexConnectServices forexConnectServices) {
    return new FCServicesHelper(forexConnectServices);
  }
}
