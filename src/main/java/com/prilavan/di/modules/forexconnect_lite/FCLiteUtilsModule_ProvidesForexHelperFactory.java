/*
 * Supplies IForexHelper by passing the lite helper from its provider to the module's
 * providesForexHelper and returning the result. The constructor and create only store the module
 * and provider, and the lookup waits until get(). The static helper can be called directly and
 * throws NullPointerException if the module returns null.
 */
package com.prilavan.di.modules.forexconnect_lite;

import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.domain.forex.IForexHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FCLiteUtilsModule_ProvidesForexHelperFactory implements Factory<IForexHelper> {
  private final FCLiteUtilsModule module;

  private final Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider;

  public FCLiteUtilsModule_ProvidesForexHelperFactory(FCLiteUtilsModule module,
      Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider) {
    this.module = module;
    this.forexConnectLiteHelperProvider = forexConnectLiteHelperProvider;
  }

  @Override
  public IForexHelper get() {
    // The provider is queried on every get(); the scoped binding around this factory, not the
    // factory, decides whether results are reused.
    return providesForexHelper(module, forexConnectLiteHelperProvider.get());
  }

  public static FCLiteUtilsModule_ProvidesForexHelperFactory create(FCLiteUtilsModule module,
      Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider) {
    return new FCLiteUtilsModule_ProvidesForexHelperFactory(module, forexConnectLiteHelperProvider);
  }

  public static IForexHelper providesForexHelper(FCLiteUtilsModule instance,
      IForexConnectLiteHelper forexConnectLiteHelper) {
    return Preconditions.checkNotNullFromProvides(instance.providesForexHelper(forexConnectLiteHelper));
  }
}
