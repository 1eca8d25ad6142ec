/*
 * Dagger factory that builds FCLiteHistoryResponseListener, wrapping the checker provider in a
 * Lazy instead of resolving it up front.
 */
package com.prilavan.domain.indicore.fxlitebridge.history.implementation;

import com.prilavan.domain.indicore.fxlitebridge.history.abstraction.IFCLiteHistoricalDataCheck;
import com.prilavan.domain.indicore.fxlitebridge.history.abstraction.IFCLiteTimeConvertor;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class FCLiteHistoryResponseListener_Factory implements Factory<FCLiteHistoryResponseListener> {
  private final Provider<IFCLiteHistoricalDataCheck> historicalDataCheckProvider;

  private final Provider<IFCLiteTimeConvertor> timeConvertorProvider;

  public FCLiteHistoryResponseListener_Factory(
      Provider<IFCLiteHistoricalDataCheck> historicalDataCheckProvider,
      Provider<IFCLiteTimeConvertor> timeConvertorProvider) {
    this.historicalDataCheckProvider = historicalDataCheckProvider;
    this.timeConvertorProvider = timeConvertorProvider;
  }

  @Override
  public FCLiteHistoryResponseListener get() {
    // DoubleCheck.lazy calls the checker provider at most once, on the first get, and caches that
    // instance, while the time convertor is resolved immediately; each call builds a new listener
    // with its own Lazy.
    return newInstance(DoubleCheck.lazy(historicalDataCheckProvider), timeConvertorProvider.get());
  }

  public static FCLiteHistoryResponseListener_Factory create(
      Provider<IFCLiteHistoricalDataCheck> historicalDataCheckProvider,
      Provider<IFCLiteTimeConvertor> timeConvertorProvider) {
    return new FCLiteHistoryResponseListener_Factory(historicalDataCheckProvider, timeConvertorProvider);
  }

  /**
   * Builds the listener directly from a ready Lazy and convertor without touching the providers;
   * get delegates here.
   */
  public static FCLiteHistoryResponseListener newInstance(
      Lazy<IFCLiteHistoricalDataCheck> historicalDataCheck, IFCLiteTimeConvertor timeConvertor) {
    return new FCLiteHistoryResponseListener(historicalDataCheck, timeConvertor);
  }
}
