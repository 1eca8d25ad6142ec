/*
 * Creates FCLiteOrderChangeListener instances from a Handler provider, an order mapper provider
 * and a listener passed at creation. get pulls one value from each provider per call and forwards
 * them through newInstance to the constructor. create only wraps the two providers in a new
 * factory.
 */
package com.prilavan.domain.api_core.fc_lite.listeners.implementation;

import android.os.Handler;

import com.pridaria.api.entity.order.OrderInfo;
import com.prilavan.domain.callback.IDataUpdateListener;
import com.prilavan.model.mapper.core.IMapper;
import com.prilavan.model.remote.OrderModel;

import javax.inject.Provider;

public final class FCLiteOrderChangeListener_Factory {
    private final Provider<Handler> handlerProvider;
    private final Provider<IMapper<OrderInfo, OrderModel>> mapperProvider;

    /**
     * The Handler provider comes first, then the mapper provider. This matches the order used by
     * newInstance and by the listener's constructor. Swapping them at a call site fails to compile
     * because the provider types differ.
     */
    public FCLiteOrderChangeListener_Factory(Provider<Handler> handlerProvider, Provider<IMapper<OrderInfo, OrderModel>> mapperProvider) {
        this.handlerProvider = handlerProvider;
        this.mapperProvider = mapperProvider;
    }

    public FCLiteOrderChangeListener get(IDataUpdateListener<OrderModel> listener) {
        return newInstance(handlerProvider.get(), mapperProvider.get(),listener);
    }

    public static FCLiteOrderChangeListener_Factory create(Provider<Handler> handlerProvider, Provider<IMapper<OrderInfo, OrderModel>> mapperProvider) {
        return new FCLiteOrderChangeListener_Factory(handlerProvider,mapperProvider);
    }

    public static FCLiteOrderChangeListener newInstance(
            Handler handler,
            IMapper<OrderInfo, OrderModel> mapper,
            IDataUpdateListener<OrderModel> listener) {
        return new FCLiteOrderChangeListener( handler, mapper, listener);
    }
}
