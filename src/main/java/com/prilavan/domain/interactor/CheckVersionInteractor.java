/*
 * Asks the version service for version info through an asynchronous Retrofit call, passing the
 * parsed body to the listener on a successful status and onDataLoadFailed on any other status or a
 * failed request. Unlike the interactors that post to mMainThread, the listener is called directly
 * on the thread Retrofit delivers callbacks on.
 */
package com.prilavan.domain.interactor;

import com.prilavan.domain.callback.DataResponseListener;
import com.prilavan.domain.interactor.base.BaseInteractor;
import com.prilavan.model.remote.VersionResponse;
import com.prilavan.rest.RestClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckVersionInteractor extends BaseInteractor {
    private DataResponseListener<VersionResponse> mResponseListener;

    public CheckVersionInteractor(DataResponseListener<VersionResponse> listener){
        mResponseListener = listener;
    }

    @Override
    public void run() {
        Call<VersionResponse> call = RestClient.getVersionService().checkVersion();
        // run returns right after enqueue; the result arrives later in one of these callbacks.
        call.enqueue(new Callback<VersionResponse>() {
            @Override
            public void onResponse(Call<VersionResponse> call, Response<VersionResponse> response) {
                if (response.isSuccessful()) {
                    VersionResponse versionResponse = response.body();
                    mResponseListener.onDataLoaded(versionResponse);
                } else {
                    mResponseListener.onDataLoadFailed();
                }
            }

            @Override
            public void onFailure(Call<VersionResponse> call, Throwable t) {
                mResponseListener.onDataLoadFailed();
            }
        });
    }
}
