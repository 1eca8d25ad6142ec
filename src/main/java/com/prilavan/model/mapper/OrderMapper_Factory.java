/*
 * Supplies OrderMapper instances for Dagger. Each get() call pulls a helper from the provider and
 * builds a new mapper, so no mapper is cached here. create wraps a provider, while newInstance
 * builds a mapper directly from a helper that is already available.
 */
package com.prilavan.model.mapper;

import com.prilavan.domain.forex.IForexConnectLiteHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderMapper_Factory implements Factory<OrderMapper> {
    private final Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider;

    public OrderMapper_Factory(Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider) {
        this.forexConnectLiteHelperProvider = forexConnectLiteHelperProvider;
    }

    @Override
    public OrderMapper get() {
        return newInstance(forexConnectLiteHelperProvider.get());
    }

    public static OrderMapper_Factory create(Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider) {
        return new OrderMapper_Factory(forexConnectLiteHelperProvider);
    }

    public static OrderMapper newInstance(IForexConnectLiteHelper forexConnectLiteHelper) {
        return new OrderMapper(forexConnectLiteHelper);
    }
}
