/*
 * Dagger factory for CategoriesRepository that asks its provider for an IFilesUtils on every get
 * call, so each call builds a new repository.
 */
package com.prilavan.domain.repository.implementation;

import com.prilavan.util.abstraction.IFilesUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategoriesRepository_Factory implements Factory<CategoriesRepository> {
  private final Provider<IFilesUtils> filesUtilsProvider;

  public CategoriesRepository_Factory(Provider<IFilesUtils> filesUtilsProvider) {
    this.filesUtilsProvider = filesUtilsProvider;
  }

  @Override
  public CategoriesRepository get() {
    return newInstance(filesUtilsProvider.get());
  }

  /**
   * create only stores the provider; newInstance skips the provider and builds straight from a
   * given IFilesUtils.
   */
  public static CategoriesRepository_Factory create(Provider<IFilesUtils> filesUtilsProvider) {
    return new CategoriesRepository_Factory(filesUtilsProvider);
  }

  public static CategoriesRepository newInstance(IFilesUtils filesUtils) {
    return new CategoriesRepository(filesUtils);
  }
}
