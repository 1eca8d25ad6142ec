/*
 * Dagger Factory for FCLiteReportsRepository. It resolves the helper and Handler providers on each
 * get and hands them to newInstance, so every get returns a new repository. create only stores the
 * providers, while newInstance takes values that are already resolved.
 */
package com.prilavan.domain.repository.implementation.fc_lite;

import android.os.Handler;

import com.prilavan.domain.forex.IForexConnectLiteHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FCLiteReportsRepository_Factory implements Factory<FCLiteReportsRepository> {
  private final Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider;

  private final Provider<Handler> handlerProvider;

  public FCLiteReportsRepository_Factory(
      Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider,
      Provider<Handler> handlerProvider) {
    this.forexConnectLiteHelperProvider = forexConnectLiteHelperProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public FCLiteReportsRepository get() {
    // Both providers are asked again on every call.
    return newInstance(forexConnectLiteHelperProvider.get(), handlerProvider.get());
  }

  public static FCLiteReportsRepository_Factory create(
      Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider,
      Provider<Handler> handlerProvider) {
    return new FCLiteReportsRepository_Factory(forexConnectLiteHelperProvider, handlerProvider);
  }

  public static FCLiteReportsRepository newInstance(
      IForexConnectLiteHelper forexConnectLiteHelper, Handler handler) {
    return new FCLiteReportsRepository(forexConnectLiteHelper, handler);
  }
}
