/*
 * Sends a push subscription when run. The repository is first initialized with the given URL and a
 * fixed second address; then the token and subscription are posted, and the repository reports a
 * string result to the listener.
 */
package com.prilavan.domain.interactor;

import com.prilavan.domain.callback.DataResponseListener;
import com.prilavan.domain.interactor.base.BaseInteractor;
import com.prilavan.domain.repository.PushRepository;
import com.prilavan.model.local.Subscription;

public class PostSubscriptionInteractor extends BaseInteractor {

    private PushRepository mPushRepository;
    private String mURL;
    private String mToken;
    private Subscription mSubscription;

    private DataResponseListener<String> mDataResponseListener;

    public PostSubscriptionInteractor(PushRepository pushRepository, String url, String token, Subscription subscription,
                                      DataResponseListener<String> dataResponseListener){

        mPushRepository = pushRepository;
        mToken = token;
        mSubscription = subscription;
        mURL = url;
        mDataResponseListener = dataResponseListener;
    }

    @Override
    public void run() {

        mPushRepository.init(mURL, "https://push.broker.example/push2/");
        // The listener is handed to the repository, so when it fires, and on which thread, is
        // decided there rather than through mMainThread.
        mPushRepository.setSubscription(mToken, mSubscription, mDataResponseListener);
    }
}
