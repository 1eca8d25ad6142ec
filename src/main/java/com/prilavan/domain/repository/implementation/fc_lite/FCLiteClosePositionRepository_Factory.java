/*
 * Dagger factory that builds FCLiteClosePositionRepository from four providers: the helper, the
 * handler, the ClosedPosition mapper and the ClosedPositionInfo mapper. create and the constructor
 * only store the providers. get asks each provider for a value on every call and passes the values
 * through newInstance, which calls the repository constructor directly. Each get therefore yields
 * a new repository, and two repositories share a dependency only when its provider returns the
 * same object.
 */
package com.prilavan.domain.repository.implementation.fc_lite;

import android.os.Handler;

import com.pridaria.api.entity.closedpositions.ClosedPosition;
import com.pridaria.api.entity.closedpositions.ClosedPositionInfo;
import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.model.mapper.core.IMapper;
import com.prilavan.model.remote.ClosePositionModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FCLiteClosePositionRepository_Factory implements Factory<FCLiteClosePositionRepository> {
  private final Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<IMapper<ClosedPosition, ClosePositionModel>> mapperProvider;

  private final Provider<IMapper<ClosedPositionInfo, ClosePositionModel>> infoMapperProvider;

  public FCLiteClosePositionRepository_Factory(
      Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider,
      Provider<Handler> handlerProvider,
      Provider<IMapper<ClosedPosition, ClosePositionModel>> mapperProvider,
      Provider<IMapper<ClosedPositionInfo, ClosePositionModel>> infoMapperProvider) {
    this.forexConnectLiteHelperProvider = forexConnectLiteHelperProvider;
    this.handlerProvider = handlerProvider;
    this.mapperProvider = mapperProvider;
    this.infoMapperProvider = infoMapperProvider;
  }

  @Override
  public FCLiteClosePositionRepository get() {
    // Fetches one value from each provider per call, in the order the constructor's parameters
    // expect.
    return newInstance(
        forexConnectLiteHelperProvider.get(),
        handlerProvider.get(),
        mapperProvider.get(),
        infoMapperProvider.get());
  }

  /**
   * Only wraps the providers; no dependency is resolved until get is called.
   */
  public static FCLiteClosePositionRepository_Factory create(
      Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider,
      Provider<Handler> handlerProvider,
      Provider<IMapper<ClosedPosition, ClosePositionModel>> mapperProvider,
      Provider<IMapper<ClosedPositionInfo, ClosePositionModel>> infoMapperProvider) {
    return new FCLiteClosePositionRepository_Factory(forexConnectLiteHelperProvider, handlerProvider, mapperProvider, infoMapperProvider);
  }

  /**
   * Static, so code that already holds the four dependencies can build the repository without
   * going through providers.
   */
  public static FCLiteClosePositionRepository newInstance(
      IForexConnectLiteHelper forexConnectLiteHelper, Handler handler,
      IMapper<ClosedPosition, ClosePositionModel> mapper,
      IMapper<ClosedPositionInfo, ClosePositionModel> infoMapper) {
    return new FCLiteClosePositionRepository(forexConnectLiteHelper, handler, mapper, infoMapper);
  }
}
