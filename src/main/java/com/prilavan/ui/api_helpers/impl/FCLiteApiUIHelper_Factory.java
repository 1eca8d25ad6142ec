/*
 * Builds FCLiteApiUIHelper objects for Dagger injection: get draws a fresh IForexConnectLiteHelper
 * from the stored provider on each call and hands it to newInstance, which can also be called
 * directly with a ready helper. It sits in the helper's package because the helper's constructor
 * is package-private.
 */
package com.prilavan.ui.api_helpers.impl;

import com.prilavan.domain.forex.IForexConnectLiteHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FCLiteApiUIHelper_Factory implements Factory<FCLiteApiUIHelper> {
  private final Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider;

  public FCLiteApiUIHelper_Factory(
      Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider) {
    this.forexConnectLiteHelperProvider = forexConnectLiteHelperProvider;
  }

  @Override
  public FCLiteApiUIHelper get() {
    return newInstance(forexConnectLiteHelperProvider.get());
  }

  public static FCLiteApiUIHelper_Factory create(
      Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider) {
    return new FCLiteApiUIHelper_Factory(forexConnectLiteHelperProvider);
  }

  public static FCLiteApiUIHelper newInstance(IForexConnectLiteHelper forexConnectLiteHelper) {
    return new FCLiteApiUIHelper(forexConnectLiteHelper);
  }
}
