/*
 * Dagger factory for CalendarRepository. create() always returns one lazily held shared factory,
 * while each get() builds a new repository and so a new set of filter fields.
 */
package com.prilavan.domain.repository;

import dagger.internal.Factory;

public final class CalendarRepository_Factory implements Factory<CalendarRepository> {
  @Override
  public CalendarRepository get() {
    return newInstance();
  }

  public static CalendarRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CalendarRepository newInstance() {
    return new CalendarRepository();
  }

  private static final class InstanceHolder {
    private static final CalendarRepository_Factory INSTANCE = new CalendarRepository_Factory();
  }
}
