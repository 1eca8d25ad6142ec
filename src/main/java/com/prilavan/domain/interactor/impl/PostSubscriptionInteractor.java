/*
 * Posts a push subscription for a token on the shared thread pool and reports the outcome on the
 * injected Handler's thread. execute queues a task that calls IPushRepository.setSubscription,
 * then posts onRequestCompleted or onRequestFailed to the listener, and finally calls onFinished.
 */
package com.prilavan.domain.interactor.impl;

import android.os.Handler;

import com.prilavan.domain.callback.ISimpleResponseListener;
import com.prilavan.domain.interactor.interf.IPostSubscriptionInteractor;
import com.prilavan.domain.interactor.new_base.ANewBaseInteractor;
import com.prilavan.domain.repository.interf.IPushRepository;
import com.prilavan.model.local.Subscription;

import java.io.IOException;
import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class PostSubscriptionInteractor extends ANewBaseInteractor implements IPostSubscriptionInteractor {

    private final IPushRepository repository;
    private final ThreadPoolExecutor threadPoolExecutor;
    private final Handler handler;

    @Inject
    public PostSubscriptionInteractor(final IPushRepository repository,
                                      final ThreadPoolExecutor threadPoolExecutor,
                                      final Handler handler) {
        this.repository = repository;
        this.threadPoolExecutor = threadPoolExecutor;
        this.handler = handler;
    }

    @Override
    public void execute(final String token,
                        final Subscription subscriptionPost,
                        final ISimpleResponseListener simpleResponseListener) {
        threadPoolExecutor.submit(() -> {
            mIsRunning = true;
            try {
                // A true result means success. A false result and an IOException both lead to
                // onRequestFailed.
                if (repository.setSubscription(token, subscriptionPost)) {
                    handler.post(simpleResponseListener::onRequestCompleted);
                } else {
                    handler.post(simpleResponseListener::onRequestFailed);
                }
            } catch (IOException e) {
                // The exception is only printed, and the listener receives no detail about it.
                e.printStackTrace();
                handler.post(simpleResponseListener::onRequestFailed);
            }
            // Sits after the try, so it also runs when an IOException was caught.
            onFinished();

        });
    }
}
