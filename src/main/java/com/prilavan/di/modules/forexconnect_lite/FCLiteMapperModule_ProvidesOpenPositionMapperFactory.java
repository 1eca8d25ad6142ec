/*
 * Supplies the mapper from OpenPosition to OpenPositionModel. get resolves the
 * IForexConnectLiteHelper each time and passes it to the module's providesOpenPositionMapper. This
 * is the mapper type that FCLiteMapperModule_ProvidesMapperOpenPositionInfoFactory takes through
 * its mapper provider.
 */
package com.prilavan.di.modules.forexconnect_lite;

import com.pridaria.api.entity.openpositions.OpenPosition;
import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.model.mapper.core.IMapper;
import com.prilavan.model.remote.OpenPositionModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FCLiteMapperModule_ProvidesOpenPositionMapperFactory implements Factory<IMapper<OpenPosition, OpenPositionModel>> {
  private final FCLiteMapperModule module;

  private final Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider;

  public FCLiteMapperModule_ProvidesOpenPositionMapperFactory(FCLiteMapperModule module, Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider) {
    this.module = module;
    this.forexConnectLiteHelperProvider = forexConnectLiteHelperProvider;
  }

  @Override
  public IMapper<OpenPosition, OpenPositionModel> get() {
    // Nothing is cached: each call resolves the helper and asks the module again.
    return providesOpenPositionMapper(module, forexConnectLiteHelperProvider.get());
  }

  public static FCLiteMapperModule_ProvidesOpenPositionMapperFactory create(FCLiteMapperModule module, Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider) {
    // Equivalent to the constructor; it only stores the module and the helper provider.
    return new FCLiteMapperModule_ProvidesOpenPositionMapperFactory(module, forexConnectLiteHelperProvider);
  }

  public static IMapper<OpenPosition, OpenPositionModel> providesOpenPositionMapper(FCLiteMapperModule instance, IForexConnectLiteHelper forexConnectLiteHelper) {
    // Throws if the module returns null, so no null mapper is injected.
    return Preconditions.checkNotNullFromProvides(instance.providesOpenPositionMapper(forexConnectLiteHelper));
  }
}
