/*
 * Answers whether an instrument has an ask price without blocking the caller. The repository bound
 * under "HistoricalPrice" is queried on the thread pool, and the answer comes back through the
 * Handler.
 */
package com.prilavan.domain.interactor.impl;

import android.os.Handler;

import com.prilavan.domain.callback.IValueResponseListener;
import com.prilavan.domain.interactor.interf.IHasAskPriceInteractor;
import com.prilavan.domain.repository.interf.IHistoricDataRepository;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;
import javax.inject.Named;

public class HasAskPriceInteractor implements IHasAskPriceInteractor {

    private final IHistoricDataRepository repository;
    private final ThreadPoolExecutor executor;
    private final Handler handler;

    @Inject
    public HasAskPriceInteractor(@Named("HistoricalPrice") final IHistoricDataRepository repository,
                                 ThreadPoolExecutor threadPoolExecutor,
                                 Handler handler) {
        this.repository = repository;
        this.executor = threadPoolExecutor;
        this.handler = handler;
    }

    @Override
    public void hasAskPrice(final String instrument, final IValueResponseListener<Boolean> responseListener) {
        // The lookup runs on a pool thread, so hasAskPrice returns before the result exists.
        executor.submit(() -> {
            boolean hasAskPrice = repository.hasAskPrice(instrument);
            // The result is posted to the Handler's thread, so the listener never runs on the pool
            // thread. The boolean is boxed to Boolean for the generic listener.
            handler.post(() -> responseListener.onValueLoaded(hasAskPrice));
        });
    }
}
