/*
 * Dagger factory for DemoRegisterRepository. create() always hands out one shared factory, created
 * lazily through a holder class, and every get() returns a new repository with its own service
 * client.
 */
package com.prilavan.domain.repository;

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

  private static final class InstanceHolder {
    private static final DemoRegisterRepository_Factory INSTANCE =
        new DemoRegisterRepository_Factory();
  }
}
