/*
 * Supplies the mapper from PositionsSummary to Summary by handing the module and a lite helper to
 * the module's providesSummaryMapper. The constructor and create only store the module and the
 * helper provider. The helper is looked up in get(). The static helper can also be called directly
 * with both arguments.
 */
package com.prilavan.di.modules.forexconnect_lite;

import com.pridaria.api.entity.positionssummary.PositionsSummary;
import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.model.mapper.core.IMapper;
import com.prilavan.model.remote.Summary;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FCLiteMapperModule_ProvidesSummaryMapperFactory implements Factory<IMapper<PositionsSummary, Summary>> {
  private final FCLiteMapperModule module;

  private final Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider;

  public FCLiteMapperModule_ProvidesSummaryMapperFactory(FCLiteMapperModule module,
      Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider) {
    this.module = module;
    this.forexConnectLiteHelperProvider = forexConnectLiteHelperProvider;
  }

  @Override
  public IMapper<PositionsSummary, Summary> get() {
    // The helper provider is asked again on every get(), so this factory never holds a helper of
    // its own; any reuse comes from the provider's scope.
    return providesSummaryMapper(module, forexConnectLiteHelperProvider.get());
  }

  public static FCLiteMapperModule_ProvidesSummaryMapperFactory create(FCLiteMapperModule module,
      Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider) {
    return new FCLiteMapperModule_ProvidesSummaryMapperFactory(module, forexConnectLiteHelperProvider);
  }

  public static IMapper<PositionsSummary, Summary> providesSummaryMapper(FCLiteMapperModule instance,
      IForexConnectLiteHelper forexConnectLiteHelper) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers never receive a null mapper.
    return Preconditions.checkNotNullFromProvides(instance.providesSummaryMapper(forexConnectLiteHelper));
  }
}
