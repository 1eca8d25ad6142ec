/*
 * Creates FCLitePriceHistoryManagerCallback instances from a Handler provider, a price-history
 * mapper provider and a response listener given by the caller. create only stores the two
 * providers in a new factory. get queries each provider once per call and passes the results, with
 * the listener, to newInstance. newInstance calls the constructor in the order handler, mapper,
 * listener.
 */
package com.prilavan.domain.api_core.fc_lite.listeners.implementation;

import android.os.Handler;

import com.pridaria.api.interfaces.tradingdata.pricehistory.IPriceHistoryResponse;
import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.model.mapper.core.IMapper;
import com.prilavan.model.remote.HistoricData;

import java.util.List;

import javax.inject.Provider;

public final class FCLitePriceHistoryManagerCallback_Factory {
    private final Provider<Handler> handlerProvider;
    private final Provider<IMapper<IPriceHistoryResponse, List<HistoricData>>> priceHistoryMapperProvider;

    public FCLitePriceHistoryManagerCallback_Factory(
            Provider<Handler> handlerProvider,
            Provider<IMapper<IPriceHistoryResponse,
                    List<HistoricData>>> priceHistoryMapperProvider) {
        this.handlerProvider = handlerProvider;
        this.priceHistoryMapperProvider = priceHistoryMapperProvider;
    }

    /**
     * Each call gives a new callback whose lastDate starts as null, so date state is not carried
     * between callbacks created here.
     */
    public FCLitePriceHistoryManagerCallback get(IDataResponseListener<List<HistoricData>> listener) {
        return newInstance(handlerProvider.get(), priceHistoryMapperProvider.get(), listener);
    }

    public static FCLitePriceHistoryManagerCallback_Factory create(
            Provider<Handler> handlerProvider,
            Provider<IMapper<IPriceHistoryResponse, List<HistoricData>>> priceHistoryMapperProvider) {
        return new FCLitePriceHistoryManagerCallback_Factory(handlerProvider, priceHistoryMapperProvider);
    }

    public static FCLitePriceHistoryManagerCallback newInstance(
            Handler handler,
            IMapper<IPriceHistoryResponse, List<HistoricData>> priceHistoryMapper,
            IDataResponseListener<List<HistoricData>> listener) {
        return new FCLitePriceHistoryManagerCallback(handler,priceHistoryMapper, listener);
    }
}
