/*
 * Reads the session token from the ForexConnectHelper and reports it to the listener on the
 * calling thread, treating a null or empty token as failure.
 */
package com.prilavan.domain.interactor;

import com.prilavan.domain.callback.DataResponseListener;
import com.prilavan.domain.forex.ForexConnectHelper;
import com.prilavan.domain.interactor.base.BaseInteractor;

public class GetTokenInteractor extends BaseInteractor {

	private ForexConnectHelper mForexConnectHelper;
	private DataResponseListener<String> mDataResponseListener;

	public GetTokenInteractor(ForexConnectHelper forexConnectHelper, DataResponseListener<String> dataResponseListener) {
		mForexConnectHelper = forexConnectHelper;
		mDataResponseListener = dataResponseListener;
	}

	@Override
	public void run() {
		String token = mForexConnectHelper.getSession().getToken();
		// Null is checked first so equals is never called on null. For example "" goes to
		// onDataLoadFailed and "abc" goes to onDataLoaded.
		if (token != null && !token.equals("")) {
			mDataResponseListener.onDataLoaded(token);
		} else {
			mDataResponseListener.onDataLoadFailed();
		}
	}
}
