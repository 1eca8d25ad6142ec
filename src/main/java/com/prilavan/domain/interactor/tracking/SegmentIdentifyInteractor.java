/*
 * Forwards each identify call to SegmentHelper by handing it as a task to the injected
 * ThreadPoolExecutor, instead of calling the helper on the caller's thread. The helper is fetched
 * once in the constructor and shared by every task. Each method passes its single string argument
 * to the SegmentHelper method of the same name.
 */
package com.prilavan.domain.interactor.tracking;

import android.os.Handler;

import com.prilavan.domain.tracking.SegmentHelper;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class SegmentIdentifyInteractor implements ISegmentIdentifyInteractor {
    private final ThreadPoolExecutor threadPoolExecutor;
    private final Handler handler;

    /**
     * Assigned once from SegmentHelper.getInstance() in the constructor and read by every queued
     * task on the pool threads.
     */
    private SegmentHelper segmentHelper;

    @Inject
    public SegmentIdentifyInteractor(ThreadPoolExecutor threadPoolExecutor,
                                    Handler handler) {
        this.threadPoolExecutor = threadPoolExecutor;
        this.handler = handler;

        segmentHelper = SegmentHelper.getInstance();
    }

    @Override
    public void identifyId(final String appsFlyerId) {
        // The lambda captures the argument. If the pool rejects the task, its rejection policy
        // decides what the caller sees.
        threadPoolExecutor.execute(() -> segmentHelper.identifyId(appsFlyerId));
    }

    @Override
    public void identifyEmail(final String email) {
        threadPoolExecutor.execute(() -> segmentHelper.identifyEmail(email));
    }

    @Override
    public void identifyCountry(final String country) {
        threadPoolExecutor.execute(() -> segmentHelper.identifyCountry(country));
    }

    @Override
    public void identifyUser(final String hashedUsername) {
        threadPoolExecutor.execute(() -> segmentHelper.identifyUser(hashedUsername));
    }
}
