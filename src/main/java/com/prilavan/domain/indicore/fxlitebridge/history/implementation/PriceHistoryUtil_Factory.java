/*
 * Dagger factory for PriceHistoryUtil: create() returns a single shared factory held in a lazily
 * loaded holder class, and get() or newInstance() builds a new PriceHistoryUtil each time.
 */
package com.prilavan.domain.indicore.fxlitebridge.history.implementation;

import dagger.internal.Factory;

public final class PriceHistoryUtil_Factory implements Factory<PriceHistoryUtil> {
  @Override
  public PriceHistoryUtil get() {
    return newInstance();
  }

  public static PriceHistoryUtil_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PriceHistoryUtil newInstance() {
    return new PriceHistoryUtil();
  }

  private static final class InstanceHolder {
    private static final PriceHistoryUtil_Factory INSTANCE = new PriceHistoryUtil_Factory();
  }
}
