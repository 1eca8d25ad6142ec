/*
 * Subscribes and unsubscribes a symbol through the orders repository and reports the outcome to a
 * simple response listener. subscribe and unsubscribe store the given listener and submit the
 * repository call to the thread pool, passing this object as the callback. The repository answers
 * through onSuccess or onError, and both of these post the listener call through the Handler.
 */
package com.prilavan.domain.interactor.impl;

import android.os.Handler;

import com.pridaria.api.interfaces.tradingdata.instruments.ISubscribeInstrumentsCallback;
import com.prilavan.domain.callback.ISimpleResponseListener;
import com.prilavan.domain.interactor.interf.ISymbolsInteractor;
import com.prilavan.domain.interactor.new_base.ANewBaseInteractor;
import com.prilavan.domain.repository.interf.IOrdersRepository;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class SymbolsInteractor extends ANewBaseInteractor implements ISymbolsInteractor, ISubscribeInstrumentsCallback {

    private final IOrdersRepository repository;
    private final ThreadPoolExecutor threadPoolExecutor;
    private final Handler handler;
    /**
     * Not final, because each subscribe or unsubscribe replaces it. The callbacks read the value
     * held at the time they run.
     */
    private ISimpleResponseListener responseListener;

    @Inject
    public SymbolsInteractor(
            final IOrdersRepository repository,
            final ThreadPoolExecutor threadPoolExecutor,
            final Handler handler
    ) {
        this.repository = repository;
        this.threadPoolExecutor = threadPoolExecutor;
        this.handler = handler;
    }

    @Override
    public void subscribe(final String symbol, final ISimpleResponseListener listener) {
        responseListener = listener;
        // Passing this makes onSuccess and onError below the receivers of the repository's answer.
        threadPoolExecutor.submit(() -> repository.subscribe(symbol, this));
    }

    @Override
    public void unsubscribe(final String symbol, final ISimpleResponseListener listener) {
        responseListener = listener;
        threadPoolExecutor.submit(() -> repository.unsubscribe(symbol, this));
    }

    @Override
    public void onSuccess() {
        // The listener call is posted to the Handler's looper rather than run on the thread that
        // invoked the callback.
        handler.post(() -> responseListener.onRequestCompleted());
    }

    @Override
    public void onError(final String s, final String[] strings) {
        // The error text and the string array are dropped, so the listener only learns that the
        // request failed.
        handler.post(() -> responseListener.onRequestFailed());    }
}
