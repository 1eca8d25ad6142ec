/*
 * Fetches the topics for a token id from the push repository on the injected thread pool and posts
 * the outcome to the listener through the injected Handler. The running flag is set when the task
 * starts, a null response or an IOException becomes onDataLoadFailed, and onFinished runs at the
 * end.
 */
package com.prilavan.domain.interactor.impl;

import android.os.Handler;

import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.interactor.interf.IGetTopicsInteractor;
import com.prilavan.domain.interactor.new_base.ANewBaseInteractor;
import com.prilavan.domain.repository.interf.IPushRepository;
import com.prilavan.model.remote.TopicsResponse;

import java.io.IOException;
import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

/**
 * Interactor that retrieves list of topics
 */

public class GetTopicsInteractor extends ANewBaseInteractor implements IGetTopicsInteractor {
    private final IPushRepository repository;
    private final ThreadPoolExecutor threadPoolExecutor;
    private final Handler handler;

    @Inject
    GetTopicsInteractor(IPushRepository repository, ThreadPoolExecutor threadPoolExecutor, Handler handler) {
        this.repository = repository;
        this.threadPoolExecutor = threadPoolExecutor;
        this.handler = handler;
    }

    @Override
    public void execute(final String tokenId, final IDataResponseListener<TopicsResponse> dataResponseListener) {
        threadPoolExecutor.submit(() -> {
            mIsRunning = true;
            try {
                // Blocking repository call, which is why the work is submitted to the pool instead
                // of running inside execute.
                TopicsResponse topicsResponse = repository.getTopics(tokenId);
                // Null is treated as a failed load, so onDataLoaded only ever receives a non-null
                // response.
                if (topicsResponse == null) {
                    handler.post(dataResponseListener::onDataLoadFailed);
                } else {
                    handler.post(() -> dataResponseListener.onDataLoaded(topicsResponse));
                }
            } catch (IOException e) {
                handler.post(dataResponseListener::onDataLoadFailed);
                e.printStackTrace();
            }
            // Reached after both the success path and the IOException path.
            onFinished();
        });
    }
}
