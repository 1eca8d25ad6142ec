/*
 * Creates FCLiteOpenPositionChangeListener instances by combining a mapper and a Handler taken
 * from providers with an update listener supplied by the caller. create only wraps the two
 * providers in a new factory. get asks both providers for values on every call and hands them,
 * with the listener, to newInstance. newInstance calls the constructor in its parameter order:
 * mapper, handler, listener.
 */
package com.prilavan.domain.api_core.fc_lite.listeners.implementation;

import android.os.Handler;

import com.pridaria.api.entity.openpositions.OpenPositionInfo;
import com.prilavan.domain.callback.IDataUpdateListener;
import com.prilavan.model.mapper.core.IMapper;
import com.prilavan.model.remote.OpenPositionModel;

import javax.inject.Provider;

public final class FCLiteOpenPositionChangeListener_Factory  {
    private final Provider<IMapper<OpenPositionInfo, OpenPositionModel>> mapperProvider;
    private final Provider<Handler> handlerProvider;

  public FCLiteOpenPositionChangeListener_Factory(
      Provider<IMapper<OpenPositionInfo, OpenPositionModel>> mapperProvider, Provider<Handler> handlerProvider) {
    this.mapperProvider = mapperProvider;
    this.handlerProvider = handlerProvider;
  }

  /**
   * Each call yields a new listener object. Whether the mapper and handler are shared across calls
   * depends on what the providers return.
   */
  public FCLiteOpenPositionChangeListener get(IDataUpdateListener<OpenPositionModel> listener) {
    return newInstance(mapperProvider.get(), handlerProvider.get(), listener);
  }

  public static FCLiteOpenPositionChangeListener_Factory create(
      Provider<IMapper<OpenPositionInfo, OpenPositionModel>> mapperProvider, Provider<Handler> handlerProvider) {
    return new FCLiteOpenPositionChangeListener_Factory(mapperProvider, handlerProvider);
  }

  public static FCLiteOpenPositionChangeListener newInstance(
          IMapper<OpenPositionInfo, OpenPositionModel> mapper,
          Handler handler,
          IDataUpdateListener<OpenPositionModel> listener) {
    return new FCLiteOpenPositionChangeListener(mapper, handler, listener);
  }
}
