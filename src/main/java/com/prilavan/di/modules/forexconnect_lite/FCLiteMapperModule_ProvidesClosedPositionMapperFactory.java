/*
 * Supplies the mapper from ClosedPosition to ClosePositionModel for dependency injection. Each get
 * resolves the current IForexConnectLiteHelper from its provider and passes it, with the module,
 * to the module's providesClosedPositionMapper. Every call asks the module again, so whether
 * callers share one mapper depends on the module and on any scoping wrapped around this factory.
 */
package com.prilavan.di.modules.forexconnect_lite;

import com.pridaria.api.entity.closedpositions.ClosedPosition;
import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.model.mapper.core.IMapper;
import com.prilavan.model.remote.ClosePositionModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FCLiteMapperModule_ProvidesClosedPositionMapperFactory implements Factory<IMapper<ClosedPosition, ClosePositionModel>> {
  private final FCLiteMapperModule module;

  private final Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider;

  public FCLiteMapperModule_ProvidesClosedPositionMapperFactory(FCLiteMapperModule module, Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider) {
    this.module = module;
    this.forexConnectLiteHelperProvider = forexConnectLiteHelperProvider;
  }

  @Override
  public IMapper<ClosedPosition, ClosePositionModel> get() {
    // The helper is resolved on every get rather than at construction, so its provider may still
    // be unbound when the factory is created.
    return providesClosedPositionMapper(module, forexConnectLiteHelperProvider.get());
  }

  public static FCLiteMapperModule_ProvidesClosedPositionMapperFactory create(FCLiteMapperModule module, Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider) {
    return new FCLiteMapperModule_ProvidesClosedPositionMapperFactory(module, forexConnectLiteHelperProvider);
  }

  public static IMapper<ClosedPosition, ClosePositionModel> providesClosedPositionMapper(FCLiteMapperModule instance, IForexConnectLiteHelper forexConnectLiteHelper) {
    // checkNotNullFromProvides throws if the module returns null, so consumers never receive a
    // null mapper.
    return Preconditions.checkNotNullFromProvides(instance.providesClosedPositionMapper(forexConnectLiteHelper));
  }
}
