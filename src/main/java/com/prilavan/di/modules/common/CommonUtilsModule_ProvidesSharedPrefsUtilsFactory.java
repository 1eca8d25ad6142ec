/*
 * Supplies SharedPrefsUtil to the dependency graph. get() defers to the module's
 * providesSharedPrefsUtils, which returns SharedPrefsUtil.getInstance(), and checks the result for
 * null.
 */
package com.prilavan.di.modules.common;

import com.prilavan.util.SharedPrefsUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonUtilsModule_ProvidesSharedPrefsUtilsFactory implements Factory<SharedPrefsUtil> {
  private final CommonUtilsModule module;

  public CommonUtilsModule_ProvidesSharedPrefsUtilsFactory(CommonUtilsModule module) {
    this.module = module;
  }

  @Override
  public SharedPrefsUtil get() {
    return providesSharedPrefsUtils(module);
  }

  /**
   * Static way to build the factory in place of the constructor; if the module passed in is null,
   * get() throws.
   */
  public static CommonUtilsModule_ProvidesSharedPrefsUtilsFactory create(
      CommonUtilsModule module) {
    return new CommonUtilsModule_ProvidesSharedPrefsUtilsFactory(module);
  }

  public static SharedPrefsUtil providesSharedPrefsUtils(CommonUtilsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesSharedPrefsUtils());
  }
}
