/*
 * Provides the indicator calculation host to the Dagger graph and, through its include, also
 * brings in the indicator helper binding, so installing this module alone gives both.
 */
package com.prilavan.di.modules.forex_connect;

import com.prilavan.domain.forex.IForexHelper;
import com.prilavan.domain.indicore.CalculateIndicatorsHostImpl;
import com.prilavan.domain.indicore.common.callbacks.IndicoreHistoryCallback;
import com.prilavan.domain.indicore.common.callbacks.IndicoreTimerCallback;
import com.prilavan.domain.indicore.fxlitebridge.IForexConnectServices;
import com.prilavan.domain.indicore.pivot.CalculateIndicatorsDrawableHostImpl;

import dagger.Module;
import dagger.Provides;

@Module(includes = FCIndicatorBindsModule.class)
public class FCIndicatorModule {

    /**
     * Unscoped, so each injection gets a fresh host; all four arguments must themselves be bound
     * elsewhere in the component.
     */
    @Provides
    CalculateIndicatorsDrawableHostImpl providesCalculateIndicatorsHost(IndicoreHistoryCallback.Factory historyCallBackFactory,
                                                                        IndicoreTimerCallback.Factory timerCallbackFactory,
                                                                        IForexConnectServices forexConnectServices,
                                                                        IForexHelper forexHelper) {
        // Returning CalculateIndicatorsHostImpl here only compiles because it is a subtype of the
        // declared CalculateIndicatorsDrawableHostImpl.
        return new CalculateIndicatorsHostImpl(historyCallBackFactory,
                timerCallbackFactory,
                forexConnectServices,
                forexHelper);
    }
}
