/*
 * Builds IndicatorsRepository instances for Dagger from two providers: an indicators helper and a
 * files utility. get() takes one value from each provider and passes both to newInstance, which
 * calls the constructor, so every get() returns a new repository.
 */
package com.prilavan.domain.repository.implementation;

import com.prilavan.domain.indicore.IIndicatorsHelper;
import com.prilavan.util.abstraction.IFilesUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IndicatorsRepository_Factory implements Factory<IndicatorsRepository> {
  private final Provider<IIndicatorsHelper> indicatorsHelperProvider;

  private final Provider<IFilesUtils> filesUtilsProvider;

  public IndicatorsRepository_Factory(Provider<IIndicatorsHelper> indicatorsHelperProvider,
      Provider<IFilesUtils> filesUtilsProvider) {
    this.indicatorsHelperProvider = indicatorsHelperProvider;
    this.filesUtilsProvider = filesUtilsProvider;
  }

  @Override
  public IndicatorsRepository get() {
    return newInstance(indicatorsHelperProvider.get(), filesUtilsProvider.get());
  }

  /**
   * Only stores the two providers; nothing is fetched from them until get() runs.
   */
  public static IndicatorsRepository_Factory create(
      Provider<IIndicatorsHelper> indicatorsHelperProvider,
      Provider<IFilesUtils> filesUtilsProvider) {
    return new IndicatorsRepository_Factory(indicatorsHelperProvider, filesUtilsProvider);
  }

  /**
   * Skips the providers, for callers that already hold both dependencies.
   */
  public static IndicatorsRepository newInstance(IIndicatorsHelper indicatorsHelper,
      IFilesUtils filesUtils) {
    return new IndicatorsRepository(indicatorsHelper, filesUtils);
  }
}
