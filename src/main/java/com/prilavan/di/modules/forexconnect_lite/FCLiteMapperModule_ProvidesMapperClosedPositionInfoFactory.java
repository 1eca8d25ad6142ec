/*
 * Supplies the mapper from ClosedPositionInfo to ClosePositionModel. It holds two providers: the
 * helper and a mapper for single ClosedPosition values, of the type
 * FCLiteMapperModule_ProvidesClosedPositionMapperFactory produces. get resolves both on each call
 * and hands them to the module's providesMapperClosedPositionInfo, so the info mapper is built on
 * top of the per-position mapper.
 */
package com.prilavan.di.modules.forexconnect_lite;

import com.pridaria.api.entity.closedpositions.ClosedPosition;
import com.pridaria.api.entity.closedpositions.ClosedPositionInfo;
import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.model.mapper.core.IMapper;
import com.prilavan.model.remote.ClosePositionModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FCLiteMapperModule_ProvidesMapperClosedPositionInfoFactory implements Factory<IMapper<ClosedPositionInfo, ClosePositionModel>> {
  private final FCLiteMapperModule module;

  private final Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider;

  /**
   * Provider of the single-position mapper that the info mapper receives.
   */
  private final Provider<IMapper<ClosedPosition, ClosePositionModel>> mapperProvider;

  public FCLiteMapperModule_ProvidesMapperClosedPositionInfoFactory(FCLiteMapperModule module, Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider, Provider<IMapper<ClosedPosition, ClosePositionModel>> mapperProvider) {
    this.module = module;
    this.forexConnectLiteHelperProvider = forexConnectLiteHelperProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public IMapper<ClosedPositionInfo, ClosePositionModel> get() {
    // Both providers are resolved on each call, in argument order, before the module method runs.
    // A provider that fails stops the call before the module is reached.
    return providesMapperClosedPositionInfo(module, forexConnectLiteHelperProvider.get(), mapperProvider.get());
  }

  public static FCLiteMapperModule_ProvidesMapperClosedPositionInfoFactory create(FCLiteMapperModule module, Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider, Provider<IMapper<ClosedPosition, ClosePositionModel>> mapperProvider) {
    // Static entry point equivalent to the constructor. It only stores the three references and
    // resolves nothing yet.
    return new FCLiteMapperModule_ProvidesMapperClosedPositionInfoFactory(module, forexConnectLiteHelperProvider, mapperProvider);
  }

  public static IMapper<ClosedPositionInfo, ClosePositionModel> providesMapperClosedPositionInfo(FCLiteMapperModule instance, IForexConnectLiteHelper forexConnectLiteHelper, IMapper<ClosedPosition, ClosePositionModel> mapper) {
    // Rejects a null return from the module with an exception, so no null mapper enters the graph.
    return Preconditions.checkNotNullFromProvides(instance.providesMapperClosedPositionInfo(forexConnectLiteHelper, mapper));
  }
}
