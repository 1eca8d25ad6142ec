/*
 * Dagger factory that builds FCLitePriceHistoryProvider from providers of its five collaborators:
 * the connection helper, period length utility, instrument info provider, history checker and time
 * convertor.
 */
package com.prilavan.domain.indicore.fxlitebridge.history.implementation;

import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.domain.indicore.fxlitebridge.history.abstraction.IFCLiteHistoricalDataCheck;
import com.prilavan.domain.indicore.fxlitebridge.history.abstraction.IFCLiteTimeConvertor;
import com.prilavan.domain.indicore.fxlitebridge.history.abstraction.IInstrumentInfoProvider;
import com.prilavan.domain.indicore.fxlitebridge.history.abstraction.IPriceHistoryUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FCLitePriceHistoryProvider_Factory implements Factory<FCLitePriceHistoryProvider> {

    /**
     * The fields hold the providers in constructor parameter order; none is resolved until get.
     */
    private final Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider;

    private final Provider<IPriceHistoryUtil> priceHistoryUtilProvider;

    /**
     * This is a Provider of the instrument info provider, not the info provider itself; get
     * resolves it.
     */
    private final Provider<IInstrumentInfoProvider> instrumentInfoProvider;

    private final Provider<IFCLiteHistoricalDataCheck> historicalDataCheckProvider;

    private final Provider<IFCLiteTimeConvertor> timeConvertorProvider;

    public FCLitePriceHistoryProvider_Factory(
            Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider,
            Provider<IPriceHistoryUtil> priceHistoryUtilProvider,
            Provider<IInstrumentInfoProvider> instrumentInfoProvider,
            Provider<IFCLiteHistoricalDataCheck> historicalDataCheckProvider,
            Provider<IFCLiteTimeConvertor> timeConvertorProvider
    ) {

        this.forexConnectLiteHelperProvider = forexConnectLiteHelperProvider;
        this.priceHistoryUtilProvider = priceHistoryUtilProvider;
        this.instrumentInfoProvider = instrumentInfoProvider;
        this.historicalDataCheckProvider = historicalDataCheckProvider;
        this.timeConvertorProvider = timeConvertorProvider;
    }

    @Override
    public FCLitePriceHistoryProvider get() {
        // All five providers are resolved on every call and passed in constructor order, so each
        // call yields a new price history provider whose collaborators are shared only as far as
        // their providers are scoped.
        return newInstance(
                forexConnectLiteHelperProvider.get(),
                priceHistoryUtilProvider.get(),
                instrumentInfoProvider.get(),
                historicalDataCheckProvider.get(),
                timeConvertorProvider.get()
        );
    }

    /**
     * Static counterpart of the constructor, taking the same five providers in the same order.
     */
    public static FCLitePriceHistoryProvider_Factory create(
            Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider,
            Provider<IPriceHistoryUtil> priceHistoryUtilProvider,
            Provider<IInstrumentInfoProvider> instrumentInfoProvider,
            Provider<IFCLiteHistoricalDataCheck> historicalDataCheckProvider,
            Provider<IFCLiteTimeConvertor> timeConvertorProvider
    ) {
        return new FCLitePriceHistoryProvider_Factory(forexConnectLiteHelperProvider,
                priceHistoryUtilProvider,
                instrumentInfoProvider,
                historicalDataCheckProvider,
                timeConvertorProvider
        );
    }

    /**
     * Builds the price history provider directly from resolved collaborators, skipping the
     * providers; get delegates here after resolving them.
     */
    public static FCLitePriceHistoryProvider newInstance(
            IForexConnectLiteHelper forexConnectLiteHelper,
            IPriceHistoryUtil priceHistoryUtil,
            IInstrumentInfoProvider instrumentInfoProvider,
            IFCLiteHistoricalDataCheck historicalDataCheck,
            IFCLiteTimeConvertor timeConvertor) {
        return new FCLitePriceHistoryProvider(forexConnectLiteHelper,
                priceHistoryUtil,
                instrumentInfoProvider,
                historicalDataCheck,
                timeConvertor
        );
    }
}
