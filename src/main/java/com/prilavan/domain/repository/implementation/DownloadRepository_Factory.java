/*
 * Dagger factory for DownloadRepository; create hands out one shared factory, and get and
 * newInstance each build a fresh repository.
 */
package com.prilavan.domain.repository.implementation;

import dagger.internal.Factory;

public final class DownloadRepository_Factory implements Factory<DownloadRepository> {
  @Override
  public DownloadRepository get() {
    return newInstance();
  }

  public static DownloadRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DownloadRepository newInstance() {
    return new DownloadRepository();
  }

  /**
   * Loaded lazily on first access to INSTANCE, which class initialisation makes thread-safe.
   */
  private static final class InstanceHolder {
    private static final DownloadRepository_Factory INSTANCE = new DownloadRepository_Factory();
  }
}
