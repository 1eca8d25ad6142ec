/*
 * Fetches location data with a REST call on an injected thread pool and reports the result back
 * through an injected Handler. execute submits one task that marks the interactor running, calls
 * the location service synchronously, posts either the successful body or a failure to the
 * listener, then calls onFinished. HTTP errors and IOExceptions both end in onDataLoadFailed.
 * parseBody cuts two quoted values out of a plain-text body and posts them the same way.
 */
package com.prilavan.domain.interactor.impl;

import android.os.Handler;

import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.interactor.interf.IGetLocationInteractor;
import com.prilavan.domain.interactor.new_base.ANewBaseInteractor;
import com.prilavan.model.remote.LocationResponse;
import com.prilavan.rest.LocationService;
import com.prilavan.rest.RestClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

import retrofit2.Response;

/**
 * Interactor that retrieves location information
 */

public class GetLocationInteractor extends ANewBaseInteractor implements IGetLocationInteractor {

    /**
     * Pool that runs the blocking request; the instance comes from injection.
     */
    private final ThreadPoolExecutor threadPoolExecutor;

    /**
     * Every listener callback in this class is posted through this handler, so listeners run on
     * its thread.
     */
    private final Handler handler;


    @Inject
    public GetLocationInteractor(ThreadPoolExecutor threadPoolExecutor, Handler handler) {
        this.threadPoolExecutor = threadPoolExecutor;
        this.handler = handler;
    }

    @Override
    public void execute(final IDataResponseListener<LocationResponse> dataResponseListener) {
        // The whole request runs on the pool thread, so execute returns at once. The listener is
        // posted through the handler, not called directly from that thread.
        threadPoolExecutor.submit(() -> {
            // Set inside the task, so it reads true only once the pool has started the work, not
            // while the task waits in the queue.
            mIsRunning = true;
            LocationService locationService = RestClient.getLocationService();
            try {
                // execute() is Retrofit's synchronous call, which is why this must stay off the
                // caller's thread; network errors surface as the IOException below.
                Response<LocationResponse> response = locationService.getLocation("json").execute();

                if (response.isSuccessful()) {
                    handler.post(() -> dataResponseListener.onDataLoaded(response.body()));
                } else {
                    handler.post(dataResponseListener::onDataLoadFailed);
                }
            } catch (IOException e) {
                e.printStackTrace();
                handler.post(dataResponseListener::onDataLoadFailed);
            }
            onFinished();
        });
    }

    /**
     * Example: for the body x='a',ip='b'} the first value is the text between the first quote and
     * the character before the first comma, giving a. The second is the text between the first and
     * last quotes from ip onward, once the final character is dropped, giving b. A null body, or
     * one lacking a quote, a comma or ip, posts nothing.
     */
    private void parseBody(String body, IDataResponseListener<List<String>> dataResponseListener) {
        if (body != null && body.contains("'") && body.contains(",") && body.contains("ip")) {
            List<String> values = new ArrayList<>();
            values.add(body.substring(body.indexOf("'") + 1, body.indexOf(",") - 1));
            String tmp = body.substring(body.indexOf("ip"), body.length() - 1);
            values.add(tmp.substring(tmp.indexOf("'") + 1, tmp.lastIndexOf("'")));
            handler.post(() -> dataResponseListener.onDataLoaded(values));
        }
    }
}
