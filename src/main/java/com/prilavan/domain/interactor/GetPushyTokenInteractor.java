/*
 * Sets up the push binding with the given url and a fixed base address. It then asks
 * PushRepository for a PushyToken for the device id, and the repository delivers the result to the
 * listener.
 */
package com.prilavan.domain.interactor;

import com.prilavan.domain.callback.DataResponseListener;
import com.prilavan.domain.interactor.base.BaseInteractor;
import com.prilavan.domain.repository.PushRepository;
import com.prilavan.model.local.PushyToken;

public class GetPushyTokenInteractor extends BaseInteractor {

	private PushRepository mPushRepository;
	private DataResponseListener<PushyToken> mDataResponseListener;
	private String mUrl;
	private String mDeviceId;

	public GetPushyTokenInteractor(PushRepository pushRepository, String url, String deviceId,
			DataResponseListener<PushyToken> dataResponseListener) {
		mPushRepository = pushRepository;
		mDataResponseListener = dataResponseListener;
		mUrl = url;
		mDeviceId = deviceId;
	}

	@Override
	public void run() {
		// The setup is repeated on every run, before the token request.
		mPushRepository.initPushbind(mUrl, "https://push.broker.example/pushbind/");
		mPushRepository.getPushyToken(mDeviceId, mDataResponseListener);
	}
}
