/*
 * Maps the ForexConnect Lite bridge interfaces and the instrument interactors to concrete classes
 * for Dagger, so consumers depend only on the interfaces. Only the services binding is scoped
 * here; every other binding takes whatever scope its implementation class declares.
 */
package com.prilavan.di.modules.forexconnect_lite;

import com.prilavan.domain.indicore.fxlitebridge.FCLiteTradeServerParametersProvider;
import com.prilavan.domain.indicore.fxlitebridge.ForexConnectLiteServices;
import com.prilavan.domain.indicore.fxlitebridge.IForexConnectServices;
import com.prilavan.domain.indicore.fxlitebridge.ITradeServerParametersProvider;
import com.prilavan.domain.indicore.fxlitebridge.history.abstraction.IFCLiteHistoricalDataCheck;
import com.prilavan.domain.indicore.fxlitebridge.history.abstraction.IFCLiteHistoryListener;
import com.prilavan.domain.indicore.fxlitebridge.history.abstraction.IFCLiteTimeConvertor;
import com.prilavan.domain.indicore.fxlitebridge.history.abstraction.IInstrumentInfoProvider;
import com.prilavan.domain.indicore.fxlitebridge.history.abstraction.IPriceHistoryProvider;
import com.prilavan.domain.indicore.fxlitebridge.history.implementation.FCLiteHistoricalDataCheck;
import com.prilavan.domain.indicore.fxlitebridge.history.implementation.FCLiteHistoryResponseListener;
import com.prilavan.domain.indicore.fxlitebridge.history.implementation.FCLiteInstrumentInfoProvider;
import com.prilavan.domain.indicore.fxlitebridge.history.implementation.FCLitePriceHistoryProvider;
import com.prilavan.domain.indicore.fxlitebridge.history.implementation.FCLiteTimeConvertor;
import com.prilavan.domain.interactor.db.LoadInstrumentsInteractor;
import com.prilavan.domain.interactor.impl.GetInstrumentDescInteractor;
import com.prilavan.domain.interactor.impl.GetInstrumentInteractor;
import com.prilavan.domain.interactor.interf.IGetInstrumentDescInteractor;
import com.prilavan.domain.interactor.interf.IGetInstrumentInteractor;
import com.prilavan.domain.interactor.interf.ILoadInstrumentsInteractor;

import dagger.Binds;
import dagger.Module;

import javax.inject.Singleton;

@Module
public interface FCLiteIndicatorModule {

    /**
     * Singleton so every consumer of IForexConnectServices shares one services object per
     * component, including the indicator host built in FCIndicatorModule when both modules sit in
     * one component.
     */
    @Binds
    @Singleton
    IForexConnectServices bindsForexConnectServices(ForexConnectLiteServices servicesImpl);

    /**
     * The bindings from here through the price history provider split history access into data
     * checks, response listening, time conversion, instrument lookup and price history fetching,
     * each swappable by changing its single binding.
     */
    @Binds
    IFCLiteHistoricalDataCheck bindsFCLiteHistoricalDataCheck(FCLiteHistoricalDataCheck historicalDataCheck);

    @Binds
    IFCLiteHistoryListener bindsFCLiteHistoryListener(FCLiteHistoryResponseListener responseListener);

    /**
     * The method name says timer, but it binds the time convertor interface.
     */
    @Binds
    IFCLiteTimeConvertor bindsTimerConvertor(FCLiteTimeConvertor timeConvertor);

    @Binds
    IInstrumentInfoProvider bindsInstrumentInfoProvider(FCLiteInstrumentInfoProvider instrumentInfoProvider);

    @Binds
    ITradeServerParametersProvider bindsTradeServerParametersProvider(FCLiteTradeServerParametersProvider parametersProvider);

    @Binds
    IPriceHistoryProvider bindsPriceHistoryProvider(FCLitePriceHistoryProvider priceHistoryProvider);

    /**
     * The get, load and description interactors are bound without a scope, so their lifetime
     * follows the implementation classes.
     */
    @Binds
    IGetInstrumentInteractor bindsGetInstrumentsInteractor(GetInstrumentInteractor interactor);

    @Binds
    ILoadInstrumentsInteractor bindsLoadInstrumentsInteractor(LoadInstrumentsInteractor loadInstrumentsInteractor);

    @Binds
    IGetInstrumentDescInteractor bindsGetInstrumentDescInteractor(GetInstrumentDescInteractor interactor);

}
