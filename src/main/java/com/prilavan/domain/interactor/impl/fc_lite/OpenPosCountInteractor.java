/*
 * Counts the open positions for an offer off the calling thread. execute() runs the repository
 * count on the shared thread pool, then posts the result through the injected Handler, so the
 * listener receives it on that handler's thread.
 */
package com.prilavan.domain.interactor.impl.fc_lite;

import android.os.Handler;

import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.interactor.interf.IOpenPosCountInteractor;
import com.prilavan.domain.repository.interf.IOpenPositionsRepository;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class OpenPosCountInteractor implements IOpenPosCountInteractor {

    private final IOpenPositionsRepository repository;
    private final ThreadPoolExecutor threadPoolExecutor;
    private final Handler handler;

    @Inject
    OpenPosCountInteractor(IOpenPositionsRepository repository, ThreadPoolExecutor threadPoolExecutor, Handler handler) {
        this.repository = repository;
        this.threadPoolExecutor = threadPoolExecutor;
        this.handler = handler;
    }

    @Override
    public void execute(final String offerId, final IDataResponseListener<Integer> listener) {
        threadPoolExecutor.submit(() -> {
            // If getCount throws, the task ends before the post, and the listener receives nothing
            // for that call.
            int posCount = repository.getCount(offerId);
            handler.post(() -> listener.onDataLoaded(posCount));
        });
    }
}
