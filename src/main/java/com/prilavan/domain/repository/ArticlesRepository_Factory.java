/*
 * Dagger factory for ArticlesRepository. create() always returns one shared factory, and every
 * get() builds a new repository.
 */
package com.prilavan.domain.repository;

import dagger.internal.Factory;

public final class ArticlesRepository_Factory implements Factory<ArticlesRepository> {
  @Override
  public ArticlesRepository get() {
    return newInstance();
  }

  public static ArticlesRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ArticlesRepository newInstance() {
    return new ArticlesRepository();
  }

  /**
   * The holder class creates the shared factory only when create() first touches it, and the JVM
   * guarantees it is built once.
   */
  private static final class InstanceHolder {
    private static final ArticlesRepository_Factory INSTANCE = new ArticlesRepository_Factory();
  }
}
