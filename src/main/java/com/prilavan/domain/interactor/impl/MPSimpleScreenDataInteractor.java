/*
 * Reports a screen name to tracking in the background. execute queues a task on the injected pool
 * that calls MPHelper.postSimpleScreenData and then onFinished. It differs from
 * MPMainScreenDataInteractor only in which MPHelper method it calls.
 */
package com.prilavan.domain.interactor.impl;

import com.prilavan.domain.interactor.interf.IMPSimpleScreenDataInteractor;
import com.prilavan.domain.interactor.new_base.ANewBaseInteractor;
import com.prilavan.domain.tracking.MPHelper;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class MPSimpleScreenDataInteractor extends ANewBaseInteractor implements IMPSimpleScreenDataInteractor {
    private final ThreadPoolExecutor threadPoolExecutor;
    private final MPHelper mpHelper;

    @Inject
    MPSimpleScreenDataInteractor(ThreadPoolExecutor threadPoolExecutor) {
        this.threadPoolExecutor = threadPoolExecutor;
        this.mpHelper = MPHelper.getInstance();
    }

    @Override
    public void execute(String screenName) {
        // There is no callback, so the caller cannot tell when the post completes.
        threadPoolExecutor.submit(() -> {
            mIsRunning = true;
            mpHelper.postSimpleScreenData(screenName);
            onFinished();
        });
    }
}
