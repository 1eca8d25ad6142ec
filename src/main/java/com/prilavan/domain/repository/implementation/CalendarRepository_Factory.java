/*
 * Dagger factory for CalendarRepository. Having no dependencies, create() returns one shared
 * factory held in a lazy holder class, and each get() builds a new repository.
 */
package com.prilavan.domain.repository.implementation;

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
