/*
 * Dagger factory for DownloadRepository. create() always returns one shared factory, created
 * lazily in a holder class, while each get() builds a new stateless repository.
 */
package com.prilavan.domain.repository;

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

  private static final class InstanceHolder {
    private static final DownloadRepository_Factory INSTANCE = new DownloadRepository_Factory();
  }
}
