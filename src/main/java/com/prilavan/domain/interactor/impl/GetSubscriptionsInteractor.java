/*
 * Looks up the subscription for a token and account id through the push repository on the injected
 * thread pool, and posts the outcome to the listener through the injected Handler. A null
 * subscription and an IOException both end in onDataLoadFailed, and onFinished follows either way.
 */
package com.prilavan.domain.interactor.impl;

import android.os.Handler;

import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.interactor.interf.IGetSubscriptionsInteractor;
import com.prilavan.domain.interactor.new_base.ANewBaseInteractor;
import com.prilavan.domain.repository.interf.IPushRepository;
import com.prilavan.model.local.Subscription;

import java.io.IOException;
import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

/**
 * Interactor that retrieves the subscription for a token and account
 */

public class GetSubscriptionsInteractor extends ANewBaseInteractor implements IGetSubscriptionsInteractor {
    private final IPushRepository repository;
    private final ThreadPoolExecutor threadPoolExecutor;
    private final Handler handler;

    @Inject
    public GetSubscriptionsInteractor(IPushRepository repository, ThreadPoolExecutor threadPoolExecutor, Handler handler) {
        this.repository = repository;
        this.threadPoolExecutor = threadPoolExecutor;
        this.handler = handler;
    }

    @Override
    public void execute(final String token, final String accountId, final IDataResponseListener<Subscription> responseListener) {
        threadPoolExecutor.submit(() -> {
            // Marked running only once the task starts; onFinished at the end of the same task
            // clears it.
            mIsRunning = true;
            try {
                Subscription subscription = repository.getSubscription(token, accountId);
                // The repository signals a missing subscription with null, so null is turned into
                // a failure rather than passed on.
                if (subscription == null) {
                    handler.post(responseListener::onDataLoadFailed);
                } else {
                    handler.post(() -> responseListener.onDataLoaded(subscription));
                }
            } catch (IOException e) {
                // Network errors get the same callback as a missing subscription, so the listener
                // cannot tell the two apart.
                handler.post(responseListener::onDataLoadFailed);
                e.printStackTrace();
            }
            onFinished();
        });
    }
}
