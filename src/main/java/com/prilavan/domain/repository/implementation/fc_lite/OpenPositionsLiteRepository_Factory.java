/*
 * Creates OpenPositionsLiteRepository objects for Dagger from four providers: the helper, the open
 * position mapper, the change listener factory and a Handler. create only wraps the providers in a
 * new factory. Each get reads one value from every provider and passes them to newInstance, which
 * calls the injected constructor in the same parameter order.
 */
package com.prilavan.domain.repository.implementation.fc_lite;

import android.os.Handler;

import com.pridaria.api.entity.openpositions.OpenPosition;
import com.prilavan.domain.api_core.fc_lite.listeners.abstraction.IFCLiteOpenPositionChangeListenerFactory;
import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.model.mapper.core.IMapper;
import com.prilavan.model.remote.OpenPositionModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OpenPositionsLiteRepository_Factory implements Factory<OpenPositionsLiteRepository> {
  private final Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider;

  private final Provider<IMapper<OpenPosition, OpenPositionModel>> openPositionMapperProvider;

  private final Provider<IFCLiteOpenPositionChangeListenerFactory> positionChangeListenerFactoryProvider;

  private final Provider<Handler> handlerProvider;

  public OpenPositionsLiteRepository_Factory(
      Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider,
      Provider<IMapper<OpenPosition, OpenPositionModel>> openPositionMapperProvider,
      Provider<IFCLiteOpenPositionChangeListenerFactory> positionChangeListenerFactoryProvider,
      Provider<Handler> handlerProvider) {
    this.forexConnectLiteHelperProvider = forexConnectLiteHelperProvider;
    this.openPositionMapperProvider = openPositionMapperProvider;
    this.positionChangeListenerFactoryProvider = positionChangeListenerFactoryProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public OpenPositionsLiteRepository get() {
    // Builds a new repository on every call, each with its own listener map and cached position
    // list. Any reuse across callers must come from outside this factory.
    return newInstance(forexConnectLiteHelperProvider.get(), openPositionMapperProvider.get(), positionChangeListenerFactoryProvider.get(), handlerProvider.get());
  }

  public static OpenPositionsLiteRepository_Factory create(
      Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider,
      Provider<IMapper<OpenPosition, OpenPositionModel>> openPositionMapperProvider,
      Provider<IFCLiteOpenPositionChangeListenerFactory> positionChangeListenerFactoryProvider,
      Provider<Handler> handlerProvider) {
    // Stores the providers without calling them, so no dependency is resolved until get runs.
    return new OpenPositionsLiteRepository_Factory(forexConnectLiteHelperProvider, openPositionMapperProvider, positionChangeListenerFactoryProvider, handlerProvider);
  }

  public static OpenPositionsLiteRepository newInstance(
      IForexConnectLiteHelper forexConnectLiteHelper,
      IMapper<OpenPosition, OpenPositionModel> openPositionMapper,
      IFCLiteOpenPositionChangeListenerFactory positionChangeListenerFactory, Handler handler) {
    // Takes ready-made dependencies, so a repository can be built without providers. The argument
    // order must match the constructor's parameters.
    return new OpenPositionsLiteRepository(forexConnectLiteHelper, openPositionMapper, positionChangeListenerFactory, handler);
  }
}
