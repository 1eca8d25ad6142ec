/*
 * Supplies the mapper from OpenPositionInfo to OpenPositionModel. get resolves the
 * IForexConnectLiteHelper and a mapper for single OpenPosition values, then passes both to the
 * module's providesMapperOpenPositionInfo. The single-position mapper has the type
 * FCLiteMapperModule_ProvidesOpenPositionMapperFactory produces, so the two factories form a chain
 * in which the info mapper depends on the position mapper.
 */
package com.prilavan.di.modules.forexconnect_lite;

import com.pridaria.api.entity.openpositions.OpenPosition;
import com.pridaria.api.entity.openpositions.OpenPositionInfo;
import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.model.mapper.core.IMapper;
import com.prilavan.model.remote.OpenPositionModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FCLiteMapperModule_ProvidesMapperOpenPositionInfoFactory implements Factory<IMapper<OpenPositionInfo, OpenPositionModel>> {
  private final FCLiteMapperModule module;

  private final Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider;

  /**
   * Provider of the per-position mapper that the info mapper is given.
   */
  private final Provider<IMapper<OpenPosition, OpenPositionModel>> mapperProvider;

  public FCLiteMapperModule_ProvidesMapperOpenPositionInfoFactory(FCLiteMapperModule module, Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider, Provider<IMapper<OpenPosition, OpenPositionModel>> mapperProvider) {
    this.module = module;
    this.forexConnectLiteHelperProvider = forexConnectLiteHelperProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public IMapper<OpenPositionInfo, OpenPositionModel> get() {
    // Both dependencies are fetched fresh on every call, so no mapper is cached in this factory.
    return providesMapperOpenPositionInfo(module, forexConnectLiteHelperProvider.get(), mapperProvider.get());
  }

  public static FCLiteMapperModule_ProvidesMapperOpenPositionInfoFactory create(FCLiteMapperModule module, Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider, Provider<IMapper<OpenPosition, OpenPositionModel>> mapperProvider) {
    // Static entry point that only stores references. Nothing is resolved until get.
    return new FCLiteMapperModule_ProvidesMapperOpenPositionInfoFactory(module, forexConnectLiteHelperProvider, mapperProvider);
  }

  public static IMapper<OpenPositionInfo, OpenPositionModel> providesMapperOpenPositionInfo(FCLiteMapperModule instance, IForexConnectLiteHelper forexConnectLiteHelper, IMapper<OpenPosition, OpenPositionModel> mapper) {
    // Throws if the module returns null, so consumers always receive a mapper.
    return Preconditions.checkNotNullFromProvides(instance.providesMapperOpenPositionInfo(forexConnectLiteHelper, mapper));
  }
}
