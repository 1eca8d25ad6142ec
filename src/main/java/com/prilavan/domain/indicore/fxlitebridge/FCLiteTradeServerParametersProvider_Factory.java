/*
 * Dagger factory that builds a new FCLiteTradeServerParametersProvider on each call to get.
 */
package com.prilavan.domain.indicore.fxlitebridge;

import com.prilavan.domain.forex.IForexConnectLiteHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FCLiteTradeServerParametersProvider_Factory
        implements Factory<FCLiteTradeServerParametersProvider> {
    private final Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider;

    public FCLiteTradeServerParametersProvider_Factory(
            Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider) {
        this.forexConnectLiteHelperProvider = forexConnectLiteHelperProvider;
    }

    @Override
    public FCLiteTradeServerParametersProvider get() {
        // The helper is resolved from its Provider on every call, so each instance gets whatever
        // that provider returns at that moment.
        return newInstance(forexConnectLiteHelperProvider.get());
    }

    public static FCLiteTradeServerParametersProvider_Factory create(
            Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider) {
        return new FCLiteTradeServerParametersProvider_Factory(forexConnectLiteHelperProvider);
    }

    /**
     * Static entry point that builds directly from a helper that has already been resolved,
     * without going through a Provider.
     */
    public static FCLiteTradeServerParametersProvider newInstance(IForexConnectLiteHelper forexConnectLiteHelper) {
        return new FCLiteTradeServerParametersProvider(forexConnectLiteHelper);
    }
}
