/*
 * Dagger factory for ForexConnectLiteHelper. The single factory instance comes from a lazily
 * initialised holder class, and each get() builds a new helper that takes no dependencies.
 */
package com.prilavan.domain.forex;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ForexConnectLiteHelper_Factory implements Factory<ForexConnectLiteHelper> {
  @Override
  public ForexConnectLiteHelper get() {
    return newInstance();
  }

  public static ForexConnectLiteHelper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ForexConnectLiteHelper newInstance() {
    return new ForexConnectLiteHelper();
  }

  // The holder idiom creates INSTANCE the first time create() touches this class.
  private static final class InstanceHolder {
    private static final ForexConnectLiteHelper_Factory INSTANCE = new ForexConnectLiteHelper_Factory();
  }
}
