/*
 * Supplies the ThreadPoolExecutor to the dependency graph. Every get() call invokes the module's
 * providesThreadPoolExecutor, so this factory on its own builds a new pool per call. A single
 * shared pool depends on the @Singleton scope being applied around it.
 */
package com.prilavan.di.modules.common;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ThreadPoolExecutor;

public final class CommonUtilsModule_ProvidesThreadPoolExecutorFactory implements Factory<ThreadPoolExecutor> {
  private final CommonUtilsModule module;

  public CommonUtilsModule_ProvidesThreadPoolExecutorFactory(CommonUtilsModule module) {
    this.module = module;
  }

  @Override
  public ThreadPoolExecutor get() {
    return providesThreadPoolExecutor(module);
  }

  public static CommonUtilsModule_ProvidesThreadPoolExecutorFactory create(
      CommonUtilsModule module) {
    return new CommonUtilsModule_ProvidesThreadPoolExecutorFactory(module);
  }

  /**
   * Rejects a null pool with NullPointerException.
   */
  public static ThreadPoolExecutor providesThreadPoolExecutor(CommonUtilsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesThreadPoolExecutor());
  }
}
