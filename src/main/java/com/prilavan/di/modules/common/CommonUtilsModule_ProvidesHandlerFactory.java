/*
 * Hands the dependency graph the main-thread Handler by calling providesHandler on the stored
 * module and refusing a null result.
 */
package com.prilavan.di.modules.common;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonUtilsModule_ProvidesHandlerFactory implements Factory<Handler> {
  private final CommonUtilsModule module;

  public CommonUtilsModule_ProvidesHandlerFactory(CommonUtilsModule module) {
    this.module = module;
  }

  @Override
  public Handler get() {
    return providesHandler(module);
  }

  public static CommonUtilsModule_ProvidesHandlerFactory create(CommonUtilsModule module) {
    return new CommonUtilsModule_ProvidesHandlerFactory(module);
  }

  /**
   * Throws NullPointerException if the module method returns null; otherwise the Handler is
   * returned as is.
   */
  public static Handler providesHandler(CommonUtilsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesHandler());
  }
}
