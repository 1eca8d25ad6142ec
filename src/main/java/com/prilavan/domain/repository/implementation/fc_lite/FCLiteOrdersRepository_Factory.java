/*
 * Dagger Factory for FCLiteOrdersRepository. It holds one Provider per constructor dependency, and
 * on each get it asks every provider for a value and passes the values in constructor order to
 * newInstance, which calls the constructor. No instance is cached here, so each get builds a new
 * repository, and any reuse must come from the code that calls get.
 */
package com.prilavan.domain.repository.implementation.fc_lite;

import android.os.Handler;

import com.pridaria.api.entity.order.Order;
import com.prilavan.domain.api_core.fc_lite.listeners.abstraction.IFCLiteOrderChangeListenerFactory;
import com.prilavan.domain.api_core.fc_lite.listeners.abstraction.IFCLiteOrderCreateChangeListenerFactory;
import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.model.mapper.core.IMapper;
import com.prilavan.model.remote.OrderModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FCLiteOrdersRepository_Factory implements Factory<FCLiteOrdersRepository> {
  /**
   * The provider fields stay unresolved until get is called.
   */
  private final Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<IMapper<Order, OrderModel>> orderMapperProvider;

  private final Provider<IFCLiteOrderCreateChangeListenerFactory> createListenerFactoryProvider;

  private final Provider<IFCLiteOrderChangeListenerFactory> orderListenerFactoryProvider;

  public FCLiteOrdersRepository_Factory(
      Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider,
      Provider<Handler> handlerProvider,
      Provider<IMapper<Order, OrderModel>> orderMapperProvider,
      Provider<IFCLiteOrderCreateChangeListenerFactory> createListenerFactoryProvider,
      Provider<IFCLiteOrderChangeListenerFactory> orderListenerFactoryProvider) {
    this.forexConnectLiteHelperProvider = forexConnectLiteHelperProvider;
    this.handlerProvider = handlerProvider;
    this.orderMapperProvider = orderMapperProvider;
    this.createListenerFactoryProvider = createListenerFactoryProvider;
    this.orderListenerFactoryProvider = orderListenerFactoryProvider;
  }

  /**
   * Providers are read on every call, so a provider that returns a new object gives each
   * repository its own dependency.
   */
  @Override
  public FCLiteOrdersRepository get() {
    return newInstance(forexConnectLiteHelperProvider.get(),
        handlerProvider.get(),
        orderMapperProvider.get(),
        createListenerFactoryProvider.get(),
        orderListenerFactoryProvider.get());
  }

  /**
   * Static entry point that only wraps the providers; nothing is resolved until get.
   */
  public static FCLiteOrdersRepository_Factory create(
      Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider,
      Provider<Handler> handlerProvider,
      Provider<IMapper<Order, OrderModel>> orderMapperProvider,
      Provider<IFCLiteOrderCreateChangeListenerFactory> createListenerFactoryProvider,
      Provider<IFCLiteOrderChangeListenerFactory> orderListenerFactoryProvider) {
    return new FCLiteOrdersRepository_Factory(forexConnectLiteHelperProvider,
        handlerProvider,
        orderMapperProvider,
        createListenerFactoryProvider,
        orderListenerFactoryProvider);
  }

  /**
   * Builds a repository directly from ready values, bypassing the providers; the argument order
   * matches the constructor.
   */
  public static FCLiteOrdersRepository newInstance(IForexConnectLiteHelper forexConnectLiteHelper,
      Handler handler,
      IMapper<Order, OrderModel> orderMapper,
      IFCLiteOrderCreateChangeListenerFactory createListenerFactory,
      IFCLiteOrderChangeListenerFactory orderListenerFactory) {
    return new FCLiteOrdersRepository(forexConnectLiteHelper,
        handler,
        orderMapper,
        createListenerFactory,
        orderListenerFactory);
  }
}
