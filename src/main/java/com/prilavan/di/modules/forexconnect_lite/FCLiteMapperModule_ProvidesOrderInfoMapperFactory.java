/*
 * Supplies the mapper from OrderInfo to OrderModel. It holds a helper provider and a provider of
 * the single-Order mapper, the type FCLiteMapperModule_ProvidesOrderMapperFactory produces. get
 * resolves both on each call and passes them to the module's providesOrderInfoMapper, so the info
 * mapper is built on the order mapper.
 */
package com.prilavan.di.modules.forexconnect_lite;

import com.pridaria.api.entity.order.Order;
import com.pridaria.api.entity.order.OrderInfo;
import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.model.mapper.core.IMapper;
import com.prilavan.model.remote.OrderModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FCLiteMapperModule_ProvidesOrderInfoMapperFactory implements Factory<IMapper<OrderInfo, OrderModel>> {
  private final FCLiteMapperModule module;

  private final Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider;

  /**
   * Provider of the single-order mapper that the info mapper is given.
   */
  private final Provider<IMapper<Order, OrderModel>> mapperProvider;

  public FCLiteMapperModule_ProvidesOrderInfoMapperFactory(FCLiteMapperModule module, Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider, Provider<IMapper<Order, OrderModel>> mapperProvider) {
    this.module = module;
    this.forexConnectLiteHelperProvider = forexConnectLiteHelperProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public IMapper<OrderInfo, OrderModel> get() {
    // Resolves the helper first and then the order mapper. The module runs only if both providers
    // succeed.
    return providesOrderInfoMapper(module, forexConnectLiteHelperProvider.get(), mapperProvider.get());
  }

  public static FCLiteMapperModule_ProvidesOrderInfoMapperFactory create(FCLiteMapperModule module, Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider, Provider<IMapper<Order, OrderModel>> mapperProvider) {
    // Static entry point. It only stores the three references and resolves nothing until get.
    return new FCLiteMapperModule_ProvidesOrderInfoMapperFactory(module, forexConnectLiteHelperProvider, mapperProvider);
  }

  public static IMapper<OrderInfo, OrderModel> providesOrderInfoMapper(FCLiteMapperModule instance, IForexConnectLiteHelper forexConnectLiteHelper, IMapper<Order, OrderModel> mapper) {
    // A null return from the module is turned into an exception, never handed on.
    return Preconditions.checkNotNullFromProvides(instance.providesOrderInfoMapper(forexConnectLiteHelper, mapper));
  }
}
