/*
 * Dagger factory that supplies OfferMapper instances from a helper provider.
 */
package com.prilavan.model.mapper;

import com.prilavan.domain.forex.IForexConnectLiteHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OfferMapper_Factory implements Factory<OfferMapper> {
  private final Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider;

  public OfferMapper_Factory(Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider) {
    this.forexConnectLiteHelperProvider = forexConnectLiteHelperProvider;
  }

  @Override
  public OfferMapper get() {
    // The provider is queried on each call, and a new mapper is built every time.
    return newInstance(forexConnectLiteHelperProvider.get());
  }

  public static OfferMapper_Factory create(
      Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider) {
    // Only stores the provider; resolution waits for get.
    return new OfferMapper_Factory(forexConnectLiteHelperProvider);
  }

  /**
   * Builds a mapper from a resolved helper, the path get itself uses.
   */
  public static OfferMapper newInstance(IForexConnectLiteHelper forexConnectLiteHelper) {
    return new OfferMapper(forexConnectLiteHelper);
  }
}
