/*
 * Supplies the mapper from Order to OrderModel. Each get resolves the IForexConnectLiteHelper and
 * asks the module's providesOrderMapper for a mapper. That result has the type
 * FCLiteMapperModule_ProvidesOrderInfoMapperFactory receives through its mapper provider.
 */
package com.prilavan.di.modules.forexconnect_lite;

import com.pridaria.api.entity.order.Order;
import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.model.mapper.core.IMapper;
import com.prilavan.model.remote.OrderModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FCLiteMapperModule_ProvidesOrderMapperFactory implements Factory<IMapper<Order, OrderModel>> {
  private final FCLiteMapperModule module;

  private final Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider;

  public FCLiteMapperModule_ProvidesOrderMapperFactory(FCLiteMapperModule module, Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider) {
    this.module = module;
    this.forexConnectLiteHelperProvider = forexConnectLiteHelperProvider;
  }

  @Override
  public IMapper<Order, OrderModel> get() {
    // No instance is kept between calls, so every get reaches the module again.
    return providesOrderMapper(module, forexConnectLiteHelperProvider.get());
  }

  public static FCLiteMapperModule_ProvidesOrderMapperFactory create(FCLiteMapperModule module, Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider) {
    return new FCLiteMapperModule_ProvidesOrderMapperFactory(module, forexConnectLiteHelperProvider);
  }

  public static IMapper<Order, OrderModel> providesOrderMapper(FCLiteMapperModule instance, IForexConnectLiteHelper forexConnectLiteHelper) {
    // Throws if the module returns null, so consumers never get a null mapper.
    return Preconditions.checkNotNullFromProvides(instance.providesOrderMapper(forexConnectLiteHelper));
  }
}
