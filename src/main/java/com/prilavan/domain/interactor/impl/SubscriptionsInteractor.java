/*
 * Registers a subscription change listener with the instruments repository on a worker thread.
 * execute submits one task that passes the injected Handler and the listener to
 * setSubscriptionListener, so the caller returns at once. How changes later reach the listener
 * through that Handler is decided inside the repository.
 */
package com.prilavan.domain.interactor.impl;

import android.os.Handler;

import com.prilavan.domain.callback.ISubscriptionChangeListener;
import com.prilavan.domain.interactor.interf.ISubscriptionsInteractor;
import com.prilavan.domain.repository.interf.IInstrumentsRepository;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class SubscriptionsInteractor implements ISubscriptionsInteractor {

    private final IInstrumentsRepository repository;
    private final ThreadPoolExecutor threadPoolExecutor;
    private final Handler handler;

    @Inject
    public SubscriptionsInteractor(
            final IInstrumentsRepository repository,
            final ThreadPoolExecutor threadPoolExecutor,
            final Handler handler
    ) {
        this.repository = repository;
        this.threadPoolExecutor = threadPoolExecutor;
        this.handler = handler;
    }

    @Override
    public void execute(ISubscriptionChangeListener listener) {
        // The Future returned by submit is not kept, so an exception thrown by
        // setSubscriptionListener stays inside it and never reaches the caller.
        threadPoolExecutor
                .submit(() -> repository.setSubscriptionListener(handler, listener));
    }
}
