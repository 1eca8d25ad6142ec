/*
 * Dagger factory that builds ClosePositionInfoMapper instances from two providers, one for the
 * helper and one for the closed-position mapper.
 */
package com.prilavan.model.mapper;

import com.pridaria.api.entity.closedpositions.ClosedPosition;
import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.model.mapper.core.IMapper;
import com.prilavan.model.remote.ClosePositionModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClosePositionInfoMapper_Factory implements Factory<ClosePositionInfoMapper> {
  private final Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider;

  private final Provider<IMapper<ClosedPosition, ClosePositionModel>> mapperProvider;

  public ClosePositionInfoMapper_Factory(
      Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider,
      Provider<IMapper<ClosedPosition, ClosePositionModel>> mapperProvider) {
    this.forexConnectLiteHelperProvider = forexConnectLiteHelperProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public ClosePositionInfoMapper get() {
    // Each call reads both providers again and constructs a new mapper, so instances are shared
    // only when the providers themselves return the same objects.
    return newInstance(forexConnectLiteHelperProvider.get(), mapperProvider.get());
  }

  /**
   * Static entry point that wraps the providers without resolving them; nothing is fetched until
   * get is called.
   */
  public static ClosePositionInfoMapper_Factory create(
      Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider,
      Provider<IMapper<ClosedPosition, ClosePositionModel>> mapperProvider) {
    return new ClosePositionInfoMapper_Factory(forexConnectLiteHelperProvider, mapperProvider);
  }

  /**
   * Builds a mapper from already-resolved dependencies and bypasses the providers; get funnels
   * through here.
   */
  public static ClosePositionInfoMapper newInstance(
      IForexConnectLiteHelper forexConnectLiteHelper,
      IMapper<ClosedPosition, ClosePositionModel> mapper) {
    return new ClosePositionInfoMapper(forexConnectLiteHelper, mapper);
  }
}
