/*
 * Supplies PushRepository to Dagger from a provider of the forex connection helper. Each get()
 * asks the provider for a helper and builds a new repository through newInstance. newInstance does
 * not call init(), so the returned repository still needs init() before use.
 */
package com.prilavan.domain.repository.implementation;

import com.prilavan.domain.forex.IForexConnectLiteHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushRepository_Factory implements Factory<PushRepository> {
  private final Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider;

  public PushRepository_Factory(Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider) {
    this.forexConnectLiteHelperProvider = forexConnectLiteHelperProvider;
  }

  @Override
  public PushRepository get() {
    return newInstance(forexConnectLiteHelperProvider.get());
  }

  public static PushRepository_Factory create(
      Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider) {
    return new PushRepository_Factory(forexConnectLiteHelperProvider);
  }

  public static PushRepository newInstance(IForexConnectLiteHelper forexConnectLiteHelper) {
    return new PushRepository(forexConnectLiteHelper);
  }
}
