/*
 * Dagger factory for OrderInfoMapper, backed by providers for the helper and the order mapper.
 */
package com.prilavan.model.mapper;

import com.pridaria.api.entity.order.Order;
import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.model.mapper.core.IMapper;
import com.prilavan.model.remote.OrderModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderInfoMapper_Factory implements Factory<OrderInfoMapper> {
  private final Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider;

  /**
   * Provider of the delegate that does the field mapping.
   */
  private final Provider<IMapper<Order, OrderModel>> mapperProvider;

  public OrderInfoMapper_Factory(
      Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider,
      Provider<IMapper<Order, OrderModel>> mapperProvider) {
    this.forexConnectLiteHelperProvider = forexConnectLiteHelperProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public OrderInfoMapper get() {
    // Resolves both providers on each call and returns a newly built mapper.
    return newInstance(forexConnectLiteHelperProvider.get(), mapperProvider.get());
  }

  /**
   * Stores the providers unresolved; dependencies are obtained only when get runs.
   */
  public static OrderInfoMapper_Factory create(
      Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider,
      Provider<IMapper<Order, OrderModel>> mapperProvider) {
    return new OrderInfoMapper_Factory(forexConnectLiteHelperProvider, mapperProvider);
  }

  /**
   * Creates the mapper from instances already resolved; get uses this path too.
   */
  public static OrderInfoMapper newInstance(
      IForexConnectLiteHelper forexConnectLiteHelper, IMapper<Order, OrderModel> mapper) {
    return new OrderInfoMapper(forexConnectLiteHelper, mapper);
  }
}
