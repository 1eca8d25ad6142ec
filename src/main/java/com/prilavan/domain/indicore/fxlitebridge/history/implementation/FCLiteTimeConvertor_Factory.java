/*
 * Dagger factory for FCLiteTimeConvertor: create() returns one shared factory kept in a lazily
 * loaded holder class, while get() and newInstance() build a new convertor on every call.
 */
package com.prilavan.domain.indicore.fxlitebridge.history.implementation;

import dagger.internal.Factory;

public final class FCLiteTimeConvertor_Factory implements Factory<FCLiteTimeConvertor> {
  @Override
  public FCLiteTimeConvertor get() {
    return newInstance();
  }

  public static FCLiteTimeConvertor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FCLiteTimeConvertor newInstance() {
    return new FCLiteTimeConvertor();
  }

  private static final class InstanceHolder {
    private static final FCLiteTimeConvertor_Factory INSTANCE = new FCLiteTimeConvertor_Factory();
  }
}
