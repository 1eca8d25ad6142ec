/*
 * Reports the current main screen to tracking in the background. execute queues a task on the
 * injected pool that calls MPHelper.postMainScreenData with the given screen and then onFinished,
 * returning nothing to the caller.
 */
package com.prilavan.domain.interactor.impl;

import com.prilavan.domain.interactor.interf.IMPMainScreenDataInteractor;
import com.prilavan.domain.interactor.new_base.ANewBaseInteractor;
import com.prilavan.domain.tracking.MPHelper;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class MPMainScreenDataInteractor extends ANewBaseInteractor implements IMPMainScreenDataInteractor {

    private final ThreadPoolExecutor threadPoolExecutor;
    private final MPHelper mpHelper;

    @Inject
    MPMainScreenDataInteractor(ThreadPoolExecutor threadPoolExecutor) {
        this.threadPoolExecutor = threadPoolExecutor;
        // Taken from MPHelper's static getInstance rather than from the constructor arguments.
        this.mpHelper = MPHelper.getInstance();
    }

    @Override
    public void execute(String currentScreen) {
        threadPoolExecutor.submit(() -> {
            mIsRunning = true;
            mpHelper.postMainScreenData(currentScreen);
            onFinished();
        });
    }
}
