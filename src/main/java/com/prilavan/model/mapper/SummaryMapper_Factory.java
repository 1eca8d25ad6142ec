/*
 * Supplies SummaryMapper instances for Dagger. Each get() call pulls a helper from the provider
 * and builds a new mapper, keeping no instance. create wraps a provider, while newInstance builds
 * a mapper directly from a helper that is already available.
 */
package com.prilavan.model.mapper;

import com.prilavan.domain.forex.IForexConnectLiteHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SummaryMapper_Factory implements Factory<SummaryMapper> {
    private final Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider;

    public SummaryMapper_Factory(Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider) {
        this.forexConnectLiteHelperProvider = forexConnectLiteHelperProvider;
    }

    @Override
    public SummaryMapper get() {
        return newInstance(forexConnectLiteHelperProvider.get());
    }

    public static SummaryMapper_Factory create(Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider) {
        return new SummaryMapper_Factory(forexConnectLiteHelperProvider);
    }

    public static SummaryMapper newInstance(IForexConnectLiteHelper forexConnectLiteHelper) {
        return new SummaryMapper(forexConnectLiteHelper);
    }
}
