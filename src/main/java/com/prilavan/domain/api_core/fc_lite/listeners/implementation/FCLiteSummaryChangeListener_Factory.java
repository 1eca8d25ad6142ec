/*
 * Creates FCLiteSummaryChangeListener instances from a Handler provider, a Summary mapper provider
 * and a caller-supplied listener of instrument names. create wraps the providers in a new factory.
 * get draws one value from each provider per call and passes them, with the listener, to
 * newInstance. newInstance calls the constructor in the order handler, mapper, listener.
 */
package com.prilavan.domain.api_core.fc_lite.listeners.implementation;

import android.os.Handler;

import com.prilavan.domain.callback.IDataUpdateListener;
import com.prilavan.model.mapper.core.IMapper;
import com.prilavan.model.remote.Summary;

import javax.inject.Provider;

public final class FCLiteSummaryChangeListener_Factory {

    private final Provider<Handler> handlerProvider;
    private final Provider<IMapper<String, Summary>> mapperProvider;

    public FCLiteSummaryChangeListener_Factory(
            Provider<Handler> handlerProvider,
            Provider<IMapper<String, Summary>> mapperProvider) {
        this.handlerProvider = handlerProvider;
        this.mapperProvider = mapperProvider;
    }

    /**
     * Every call returns a new listener object, and the providers are not queried until this
     * method runs.
     */
    public FCLiteSummaryChangeListener get(IDataUpdateListener<String> listener) {
        return newInstance(handlerProvider.get(), mapperProvider.get(), listener);
    }

    public static FCLiteSummaryChangeListener_Factory create(
            Provider<Handler> handlerProvider,
            Provider<IMapper<String, Summary>> mapperProvider) {
        return new FCLiteSummaryChangeListener_Factory(handlerProvider, mapperProvider);
    }

    public static FCLiteSummaryChangeListener newInstance(
            Handler handler,
            IMapper<String, Summary> mapper,
            IDataUpdateListener<String> listener) {
        return new FCLiteSummaryChangeListener(handler, mapper, listener);
    }
}
