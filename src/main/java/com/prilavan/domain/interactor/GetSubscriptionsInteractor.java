/*
 * Initialises PushRepository with the given url and a fixed base address, then synchronously
 * fetches the Subscription for a token and an account id. A result is posted to the listener
 * through mMainThread. A null result or an IOException posts onDataLoadFailed instead, so each of
 * these paths ends in one listener call.
 */
package com.prilavan.domain.interactor;

import com.prilavan.domain.callback.DataResponseListener;
import com.prilavan.domain.interactor.base.BaseInteractor;
import com.prilavan.domain.repository.PushRepository;
import com.prilavan.model.local.Subscription;

import java.io.IOException;

public class GetSubscriptionsInteractor extends BaseInteractor {

	private PushRepository mPushRepository;
	private String mToken;
	private String mAccountId;
	private DataResponseListener<Subscription> mDataResponseListener;
	private String mURL;

	public GetSubscriptionsInteractor(PushRepository pushRepository, String url, String token, String accountId,
	                                  DataResponseListener<Subscription> dataResponseListener) {
		mPushRepository = pushRepository;
		mToken = token;
		mAccountId = accountId;
		mDataResponseListener = dataResponseListener;
		mURL = url;
	}

	@Override
	public void run() {
		mPushRepository.init(mURL, "https://push.broker.example/push2/");
		try {
			// getSubscription blocks, and a null return counts as failure.
			final Subscription subscription = mPushRepository.getSubscription(mToken, mAccountId);
			if (subscription == null) {
				loadFailed();
			} else {
				// subscription is final so that the Runnable can capture it.
				mMainThread.post(new Runnable() {
					@Override
					public void run() {
						mDataResponseListener.onDataLoaded(subscription);
					}
				});
			}
		} catch (IOException e) {
			loadFailed();
			e.printStackTrace();
		}
	}

	/**
	 * The null path and the IOException path share this method, so failure is always posted the
	 * same way.
	 */
	private void loadFailed() {
		mMainThread.post(new Runnable() {
			@Override
			public void run() {
				mDataResponseListener.onDataLoadFailed();
			}
		});
	}
}
