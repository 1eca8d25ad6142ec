/*
 * Fetches version information from the server on the shared pool through RestClient's version
 * service and posts it to the listener through handler. mIsRunning is set before the request.
 * onFinished is called once the success or failure callback has been posted.
 */
package com.prilavan.domain.interactor.impl;

import android.os.Handler;

import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.interactor.interf.ICheckVersionInteractor;
import com.prilavan.domain.interactor.new_base.ANewBaseInteractor;
import com.prilavan.model.remote.VersionResponse;
import com.prilavan.rest.RestClient;

import java.io.IOException;
import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

import retrofit2.Response;

/**
 * Module to check application version.
 */
public class CheckVersionInteractor extends ANewBaseInteractor implements ICheckVersionInteractor {

    private final ThreadPoolExecutor threadPoolExecutor;
    private final Handler handler;

    /**
     * Constructor.
     *
     * @param threadPoolExecutor Executor service used to perform background work.
     * @param handler            Handler used to perform on UI thread.
     */
    @Inject
    CheckVersionInteractor(ThreadPoolExecutor threadPoolExecutor, Handler handler) {
        this.threadPoolExecutor = threadPoolExecutor;
        this.handler = handler;
    }

    /**
     * @see ICheckVersionInteractor#execute(IDataResponseListener)
     */
    @Override
    public void execute(final IDataResponseListener<VersionResponse> responseListener) {
        threadPoolExecutor.submit(() -> {
            mIsRunning = true;
            //Check version calling server
            try {
                // A blocking execute() on the pool thread. Only an IOException, such as a network
                // failure, is routed to onDataLoadFailed.
                final Response<VersionResponse> response = RestClient.getVersionService().checkVersion().execute();
                // Any HTTP status counts as loaded here. For a non-2xx reply, Retrofit's body()
                // returns null, so the listener then receives null.
                handler.post(() -> responseListener.onDataLoaded(response.body()));
            } catch (IOException e) {
                e.printStackTrace();
                handler.post(responseListener::onDataLoadFailed);
            }
            onFinished();
        });
    }
}
