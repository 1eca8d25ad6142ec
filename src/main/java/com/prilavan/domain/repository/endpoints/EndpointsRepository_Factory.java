/*
 * Dagger factory for EndpointsRepository. With no dependencies to hold, create() always hands out
 * one shared factory, while each get() builds a new repository.
 */
package com.prilavan.domain.repository.endpoints;

import dagger.internal.Factory;

public final class EndpointsRepository_Factory implements Factory<EndpointsRepository> {
  @Override
  public EndpointsRepository get() {
    return newInstance();
  }

  public static EndpointsRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EndpointsRepository newInstance() {
    return new EndpointsRepository();
  }

  /**
   * Holder class idiom: INSTANCE is built when create() first touches this class, with
   * initialization made thread-safe by the JVM.
   */
  private static final class InstanceHolder {
    private static final EndpointsRepository_Factory INSTANCE = new EndpointsRepository_Factory();
  }
}
