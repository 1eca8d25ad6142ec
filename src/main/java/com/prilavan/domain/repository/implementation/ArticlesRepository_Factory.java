/*
 * Dagger factory for ArticlesRepository. With no dependencies, create() always returns one lazily
 * built shared factory, and each get() creates a new repository.
 */
package com.prilavan.domain.repository.implementation;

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

  private static final class InstanceHolder {
    private static final ArticlesRepository_Factory INSTANCE = new ArticlesRepository_Factory();
  }
}
