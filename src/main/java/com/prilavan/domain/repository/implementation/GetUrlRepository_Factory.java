/*
 * Dagger factory for GetUrlRepository that holds providers for the connect helper and the Handler.
 * It asks both providers for values on every get, so each call builds a new repository from
 * whatever they return at that moment.
 */
package com.prilavan.domain.repository.implementation;

import android.os.Handler;

import com.prilavan.domain.forex.IForexConnectLiteHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetUrlRepository_Factory implements Factory<GetUrlRepository> {
  private final Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider;

  private final Provider<Handler> handlerProvider;

  public GetUrlRepository_Factory(
      Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider,
      Provider<Handler> handlerProvider) {
    this.forexConnectLiteHelperProvider = forexConnectLiteHelperProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public GetUrlRepository get() {
    // The two provider values are passed in constructor order: helper first, then Handler.
    return newInstance(forexConnectLiteHelperProvider.get(), handlerProvider.get());
  }

  public static GetUrlRepository_Factory create(
      Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider,
      Provider<Handler> handlerProvider) {
    return new GetUrlRepository_Factory(forexConnectLiteHelperProvider, handlerProvider);
  }

  /**
   * Builds a repository straight from given values without the providers; create, by contrast,
   * only stores providers and builds nothing.
   */
  public static GetUrlRepository newInstance(IForexConnectLiteHelper forexConnectLiteHelper,
      Handler handler) {
    return new GetUrlRepository(forexConnectLiteHelper, handler);
  }
}
