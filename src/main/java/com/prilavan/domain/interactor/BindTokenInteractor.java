/*
 * Binds a device's push token: on each run the push repository is first set up with the given url
 * and a fixed push-bind endpoint, and then asked to bind the device id and token, with the outcome
 * going to the response listener through the repository.
 */
package com.prilavan.domain.interactor;

import com.prilavan.domain.callback.DataResponseListener;
import com.prilavan.domain.interactor.base.BaseInteractor;
import com.prilavan.domain.repository.PushRepository;

public class BindTokenInteractor extends BaseInteractor {
    private PushRepository mPushRepository;
    private DataResponseListener mDataResponseListener;
    private String mToken;
    private String mDeviceId;
    private String mUrl;

    public BindTokenInteractor(PushRepository pushRepository, String url, String deviceId, String token, DataResponseListener dataResponseListener) {
        mPushRepository = pushRepository;
        mDeviceId = deviceId;
        mToken = token;
        mUrl = url;
        mDataResponseListener = dataResponseListener;
    }

    @Override
    public void run() {
        // Set-up comes first so the bind call uses this run's url and endpoint.
        mPushRepository.initPushbind(mUrl, "https://push.broker.example/pushbind/");
        mPushRepository.bindToken(mDeviceId, mToken, mDataResponseListener);
    }
}
