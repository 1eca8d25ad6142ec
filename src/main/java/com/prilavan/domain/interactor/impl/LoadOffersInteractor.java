/*
 * Reports completion of an offers request asynchronously. execute submits a task to the thread
 * pool, and that task posts the listener's completion callback to the Handler's thread.
 */
package com.prilavan.domain.interactor.impl;

import android.os.Handler;

import com.prilavan.domain.callback.ISimpleResponseListener;
import com.prilavan.domain.interactor.interf.ILoadOffersInteractor;
import com.prilavan.domain.repository.interf.IOffersRepository;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class LoadOffersInteractor implements ILoadOffersInteractor {

    private final IOffersRepository repository;
    private final ThreadPoolExecutor threadPoolExecutor;
    private final Handler handler;

    @Inject
    public LoadOffersInteractor(IOffersRepository repository,
                                ThreadPoolExecutor threadPoolExecutor,
                                Handler handler) {
        this.repository = repository;
        this.threadPoolExecutor = threadPoolExecutor;
        this.handler = handler;
    }

    @Override
    public void execute(boolean isReadOnlyMode, ISimpleResponseListener responseListener) {
        threadPoolExecutor.submit(() -> {
            // A null listener is allowed; in that case the task finishes without posting anything.
            if (responseListener != null) {
                // Because the callback is posted, it never runs on the pool thread or inside
                // execute itself.
                handler.post(responseListener::onRequestCompleted);
            }
        });
    }
}
