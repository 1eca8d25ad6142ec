/*
 * Dagger factory for CountryMapRepository; create returns one shared factory, and get and
 * newInstance each build a new repository.
 */
package com.prilavan.domain.repository.implementation;

import dagger.internal.Factory;

public final class CountryMapRepository_Factory implements Factory<CountryMapRepository> {
  @Override
  public CountryMapRepository get() {
    return newInstance();
  }

  public static CountryMapRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CountryMapRepository newInstance() {
    return new CountryMapRepository();
  }

  /**
   * The holder is initialised on first access to INSTANCE, which the JVM makes thread-safe without
   * locking.
   */
  private static final class InstanceHolder {
    private static final CountryMapRepository_Factory INSTANCE = new CountryMapRepository_Factory();
  }
}
