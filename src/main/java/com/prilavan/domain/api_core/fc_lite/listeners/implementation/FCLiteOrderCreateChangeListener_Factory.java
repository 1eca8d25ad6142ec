/*
 * Creates FCLiteOrderCreateChangeListener instances by combining a helper and a Handler obtained
 * from providers with a response listener supplied per request. create wraps the two providers.
 * get draws fresh values from them on each call and passes them, with the listener, to
 * newInstance. newInstance calls the constructor in the order helper, handler, listener.
 */
package com.prilavan.domain.api_core.fc_lite.listeners.implementation;

import android.os.Handler;

import com.prilavan.domain.callback.IOrderResponseListener;
import com.prilavan.domain.forex.IForexConnectLiteHelper;

import javax.inject.Provider;

public final class FCLiteOrderCreateChangeListener_Factory {
    private final Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider;
    private final Provider<Handler> handlerProvider;

    public FCLiteOrderCreateChangeListener_Factory(
            Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider,
            Provider<Handler> handlerProvider) {
        this.forexConnectLiteHelperProvider = forexConnectLiteHelperProvider;
        this.handlerProvider = handlerProvider;
    }

    /**
     * Each call returns a distinct object. That matters because the listener later removes itself
     * from the orders manager by passing its own reference.
     */
    public FCLiteOrderCreateChangeListener get(IOrderResponseListener listener) {
        return newInstance(forexConnectLiteHelperProvider.get(), handlerProvider.get(), listener);
    }

    /**
     * create does not call the providers; they are first queried when get runs.
     */
    public static FCLiteOrderCreateChangeListener_Factory create(
            Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider,
            Provider<Handler> handlerProvider) {
        return new FCLiteOrderCreateChangeListener_Factory(
                forexConnectLiteHelperProvider,
                handlerProvider);
    }

    public static FCLiteOrderCreateChangeListener newInstance(
            IForexConnectLiteHelper forexConnectLiteHelper,
            Handler handler,
            IOrderResponseListener listener) {
        return new FCLiteOrderCreateChangeListener(
                forexConnectLiteHelper,
                handler,
                listener);
    }
}
