/*
 * Tests connectivity with a blocking call to the REST connection-test service on the interactor's
 * thread and reports the outcome to the listener on the main thread. A successful HTTP status
 * gives onDataLoaded with null, as there is no data to pass; any other status, or an IOException,
 * gives onDataLoadFailed.
 */
package com.prilavan.domain.interactor;

import com.prilavan.domain.callback.DataResponseListener;
import com.prilavan.domain.interactor.base.BaseInteractor;
import com.prilavan.rest.ConnectionTestService;
import com.prilavan.rest.RestClient;

import java.io.IOException;

import retrofit2.Response;

public class CheckConnectionInteractor extends BaseInteractor {
    ConnectionTestService mConnectionTestService;
    DataResponseListener mDataResponseListener;

    public CheckConnectionInteractor(DataResponseListener dataResponseListener) {
        mDataResponseListener = dataResponseListener;
    }

    @Override
    public void run() {
        mConnectionTestService = RestClient.getConnectionTestService();
        try {
            // execute is Retrofit's synchronous call, so run stays busy until a response or an
            // IOException arrives.
            final Response response = mConnectionTestService.checkConnectionStatus().execute();
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    if(response.isSuccessful()) {
                        mDataResponseListener.onDataLoaded(null);
                    } else {
                        mDataResponseListener.onDataLoadFailed();
                    }
                }
            });
        } catch (IOException e) {
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    mDataResponseListener.onDataLoadFailed();
                }
            });
        }
    }
}
