/*
 * Dagger factory that builds FCLiteHistoricalDataCheck from providers of its helper and history
 * listener.
 */
package com.prilavan.domain.indicore.fxlitebridge.history.implementation;

import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.domain.indicore.fxlitebridge.history.abstraction.IFCLiteHistoryListener;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FCLiteHistoricalDataCheck_Factory implements Factory<FCLiteHistoricalDataCheck> {
  private final Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider;

  private final Provider<IFCLiteHistoryListener> historyListenerProvider;

  /**
   * Takes the two providers in constructor order and resolves neither until get is called.
   */
  public FCLiteHistoricalDataCheck_Factory(
      Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider,
      Provider<IFCLiteHistoryListener> historyListenerProvider) {
    this.forexConnectLiteHelperProvider = forexConnectLiteHelperProvider;
    this.historyListenerProvider = historyListenerProvider;
  }

  @Override
  public FCLiteHistoricalDataCheck get() {
    // Both providers are resolved on every call and a new checker is constructed each time, so any
    // sharing of the helper or listener depends on how those providers are scoped.
    return newInstance(forexConnectLiteHelperProvider.get(), historyListenerProvider.get());
  }

  public static FCLiteHistoricalDataCheck_Factory create(
      Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider,
      Provider<IFCLiteHistoryListener> historyListenerProvider) {
    return new FCLiteHistoricalDataCheck_Factory(forexConnectLiteHelperProvider, historyListenerProvider);
  }

  /**
   * Builds the checker directly from already resolved dependencies, bypassing the providers; get
   * delegates here.
   */
  public static FCLiteHistoricalDataCheck newInstance(
      IForexConnectLiteHelper forexConnectLiteHelper, IFCLiteHistoryListener historyListener) {
    return new FCLiteHistoricalDataCheck(forexConnectLiteHelper, historyListener);
  }
}
