/*
 * Dagger factory for ForexConnectLiteServices. It holds one Provider for each constructor argument
 * and resolves them only when get is called.
 */
package com.prilavan.domain.indicore.fxlitebridge;

import com.prilavan.domain.indicore.fxlitebridge.history.abstraction.IInstrumentInfoProvider;
import com.prilavan.domain.indicore.fxlitebridge.history.abstraction.IPriceHistoryProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForexConnectLiteServices_Factory implements Factory<ForexConnectLiteServices> {
    private final Provider<IInstrumentInfoProvider> instrumentInfoProvider;
    private final Provider<IPriceHistoryProvider> priceHistoryProvider;
    private final Provider<ITradeServerParametersProvider> tradeServerParametersProvider;

    public ForexConnectLiteServices_Factory(Provider<IInstrumentInfoProvider> instrumentInfoProvider,
                                            Provider<IPriceHistoryProvider> priceHistoryProvider,
                                            Provider<ITradeServerParametersProvider> tradeServerParametersProvider) {
        this.instrumentInfoProvider = instrumentInfoProvider;
        this.priceHistoryProvider = priceHistoryProvider;
        this.tradeServerParametersProvider = tradeServerParametersProvider;
    }

    @Override
    public ForexConnectLiteServices get() {
        // All three providers are asked for a value on every call, in constructor argument order,
        // and a new ForexConnectLiteServices is built each time. Each call therefore also starts
        // another TimerService thread.
        return newInstance(instrumentInfoProvider.get(), priceHistoryProvider.get(),
                tradeServerParametersProvider.get());
    }

    /**
     * Wraps the providers without resolving them, so nothing is built until get is called.
     */
    public static ForexConnectLiteServices_Factory create(
            Provider<IInstrumentInfoProvider> instrumentInfoProvider,
            Provider<IPriceHistoryProvider> priceHistoryProvider,
            Provider<ITradeServerParametersProvider> tradeServerParametersProvider) {
        return new ForexConnectLiteServices_Factory(instrumentInfoProvider, priceHistoryProvider,
                tradeServerParametersProvider);
    }

    /**
     * Builds from values that are already resolved. It can reach the package-private constructor
     * because it sits in the same package.
     */
    public static ForexConnectLiteServices newInstance(IInstrumentInfoProvider instrumentInfoProvider,
                                                       IPriceHistoryProvider priceHistoryProvider,
                                                       ITradeServerParametersProvider tradeServerParametersProvider) {
        return new ForexConnectLiteServices(instrumentInfoProvider, priceHistoryProvider,
                tradeServerParametersProvider);
    }
}
