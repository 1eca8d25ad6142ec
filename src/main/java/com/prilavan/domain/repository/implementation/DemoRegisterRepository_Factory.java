/*
 * Dagger factory for DemoRegisterRepository; create returns a single shared factory, while get and
 * newInstance each construct a new repository.
 */
package com.prilavan.domain.repository.implementation;

import dagger.internal.Factory;

public final class DemoRegisterRepository_Factory implements Factory<DemoRegisterRepository> {
  @Override
  public DemoRegisterRepository get() {
    return newInstance();
  }

  public static DemoRegisterRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DemoRegisterRepository newInstance() {
    return new DemoRegisterRepository();
  }

  /**
   * INSTANCE is created when the holder is first used, and the JVM's class initialisation makes
   * that thread-safe.
   */
  private static final class InstanceHolder {
    private static final DemoRegisterRepository_Factory INSTANCE = new DemoRegisterRepository_Factory();
  }
}
