/*
 * Builds FCLiteSummaryRepository instances for Dagger from providers of the helper and the summary
 * mapper. get resolves both providers on every call and passes the values to newInstance, so each
 * call yields a new repository.
 */
package com.prilavan.domain.repository.implementation.fc_lite;

import com.pridaria.api.entity.positionssummary.PositionsSummary;
import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.model.mapper.core.IMapper;
import com.prilavan.model.remote.Summary;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FCLiteSummaryRepository_Factory
    implements Factory<FCLiteSummaryRepository> {
  /**
   * Providers are stored unresolved, so their values are fetched per get call rather than when the
   * factory is built.
   */
  private final Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider;

  private final Provider<IMapper<PositionsSummary, Summary>> summaryMapperProvider;

  public FCLiteSummaryRepository_Factory(
      Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider,
      Provider<IMapper<PositionsSummary, Summary>> summaryMapperProvider) {
    this.forexConnectLiteHelperProvider = forexConnectLiteHelperProvider;
    this.summaryMapperProvider = summaryMapperProvider;
  }

  @Override
  public FCLiteSummaryRepository get() {
    return newInstance(
        forexConnectLiteHelperProvider.get(), summaryMapperProvider.get());
  }

  /**
   * Static entry point for wiring code that holds only providers.
   */
  public static FCLiteSummaryRepository_Factory create(
      Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider,
      Provider<IMapper<PositionsSummary, Summary>> summaryMapperProvider) {
    return new FCLiteSummaryRepository_Factory(forexConnectLiteHelperProvider, summaryMapperProvider);
  }

  /**
   * Static entry point for code that already has resolved values and needs no providers.
   */
  public static FCLiteSummaryRepository newInstance(
      IForexConnectLiteHelper forexConnectLiteHelper,
      IMapper<PositionsSummary, Summary> summaryMapper) {
    return new FCLiteSummaryRepository(forexConnectLiteHelper, summaryMapper);
  }
}
