/*
 * Builds the closed position list mapper on demand from a stored provider of the single closed
 * position mapper, delegating construction to FCLiteMapperModule.
 */
package com.prilavan.di.modules.forexconnect_lite;

import com.pridaria.api.entity.closedpositions.ClosedPosition;
import com.prilavan.model.mapper.core.IMapper;
import com.prilavan.model.remote.ClosePositionModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class FCLiteMapperModule_ProvidesClosedPositionListMapperFactory implements Factory<IMapper<List<ClosedPosition>, List<ClosePositionModel>>> {
  private final FCLiteMapperModule module;

  /**
   * Queried on every get call; because the module's element binding is unscoped, each list mapper
   * wraps a newly built ClosedPositionMapper.
   */
  private final Provider<IMapper<ClosedPosition, ClosePositionModel>> mapperProvider;

  public FCLiteMapperModule_ProvidesClosedPositionListMapperFactory(FCLiteMapperModule module,
      Provider<IMapper<ClosedPosition, ClosePositionModel>> mapperProvider) {
    this.module = module;
    this.mapperProvider = mapperProvider;
  }

  /**
   * No caching: every call goes through the module again and returns a new ListMapper.
   */
  @Override
  public IMapper<List<ClosedPosition>, List<ClosePositionModel>> get() {
    return providesClosedPositionListMapper(module, mapperProvider.get());
  }

  public static FCLiteMapperModule_ProvidesClosedPositionListMapperFactory create(
      FCLiteMapperModule module, Provider<IMapper<ClosedPosition, ClosePositionModel>> mapperProvider) {
    return new FCLiteMapperModule_ProvidesClosedPositionListMapperFactory(module, mapperProvider);
  }

  /**
   * Throws NullPointerException if the module returns null, keeping null out of injection sites.
   */
  public static IMapper<List<ClosedPosition>, List<ClosePositionModel>> providesClosedPositionListMapper(
      FCLiteMapperModule instance, IMapper<ClosedPosition, ClosePositionModel> mapper) {
    return Preconditions.checkNotNullFromProvides(instance.providesClosedPositionListMapper(mapper));
  }
}
