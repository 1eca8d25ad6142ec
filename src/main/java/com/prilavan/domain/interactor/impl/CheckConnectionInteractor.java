/*
 * Checks whether the server can be reached with one Retrofit call on the shared pool and reports
 * through handler. A 2xx reply leads to onDataLoaded(null); any other status, or an IOException,
 * leads to onDataLoadFailed. mIsRunning is set before the call, and onFinished runs after either
 * outcome.
 */
package com.prilavan.domain.interactor.impl;

import android.os.Handler;

import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.interactor.interf.ICheckConnectionInteractor;
import com.prilavan.domain.interactor.new_base.ANewBaseInteractor;
import com.prilavan.rest.ConnectionTestService;
import com.prilavan.rest.RestClient;

import java.io.IOException;
import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

import retrofit2.Response;

public class CheckConnectionInteractor extends ANewBaseInteractor implements ICheckConnectionInteractor {

    private final ThreadPoolExecutor threadPoolExecutor;
    private final Handler handler;

    @Inject
    public CheckConnectionInteractor(ThreadPoolExecutor threadPoolExecutor, Handler handler) {
        this.threadPoolExecutor = threadPoolExecutor;
        this.handler = handler;
    }

    @Override
    public void execute(final IDataResponseListener dataResponseListener) {
        threadPoolExecutor.submit(() -> {

            mIsRunning = true;

            // The service comes from RestClient's static accessor rather than through injection.
            final ConnectionTestService connectionTestService = RestClient.getConnectionTestService();

            try {
                // execute() blocks this pool thread until the reply arrives. An IOException means
                // there was no HTTP response at all.
                final Response<Void> response = connectionTestService.checkConnectionStatus().execute();

                handler.post(() -> {
                    if (response.isSuccessful()) {

                        // The reply type is Void, so null is the only data passed on success.
                        dataResponseListener.onDataLoaded(null);
                    } else
                        dataResponseListener.onDataLoadFailed();
                });

            } catch (IOException e) {
                handler.post(dataResponseListener::onDataLoadFailed);
            }

            onFinished();
        });
    }
}
