/*
 * Forwards each of six logging calls to the SegmentHelper instance obtained at construction,
 * submitting every call as a task to the injected ThreadPoolExecutor rather than calling the
 * helper directly. The arguments are captured by each task and passed on unchanged.
 */
package com.prilavan.domain.interactor.tracking;

import com.prilavan.domain.tracking.SegmentHelper;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class SegmentLogInteractor implements ISegmentLogInteractor {
    private final ThreadPoolExecutor threadPoolExecutor;

    /**
     * Assigned once in the constructor, and every task uses this same helper from the pool
     * threads.
     */
    private SegmentHelper segmentHelper;

    @Inject
    public SegmentLogInteractor(ThreadPoolExecutor threadPoolExecutor) {
        this.threadPoolExecutor = threadPoolExecutor;

        segmentHelper = SegmentHelper.getInstance();
    }

    @Override
    public void logOpenAccount(final String screenName) {
        threadPoolExecutor.execute(() -> segmentHelper.logOpenAccount(screenName));
    }

    @Override
    public void logDeposit(final String screenName) {
        threadPoolExecutor.execute(() -> segmentHelper.logDeposit(screenName));
    }

    @Override
    public void logLogin(final boolean initialLogin, final String connType) {
        // Both arguments are captured together, so one task carries one complete event.
        threadPoolExecutor.execute(() -> segmentHelper.logLogin(initialLogin, connType));
    }

    @Override
    public void logDemoConversion(final boolean initialLogin, final String country) {
        threadPoolExecutor.execute(() -> segmentHelper.logDemoConversion(initialLogin, country));
    }

    @Override
    public void logTryDemo(final String screenName) {
        // logTryDemo maps onto SegmentHelper.logTryDemoButton, the only method here whose helper
        // name differs from its own.
        threadPoolExecutor.execute(() -> segmentHelper.logTryDemoButton(screenName));
    }

    @Override
    public void logSignin(final String screenName, final String connType) {
        threadPoolExecutor.execute(() -> segmentHelper.logSignin(screenName, connType));
    }
}
