/*
 * Sends a main-flow tracking event without blocking the caller. execute queues a task on the
 * injected pool that passes the screen, category, action, label, symbol, order type, trade
 * direction and error strings unchanged to MPHelper.sendMainEventData, then calls onFinished. The
 * helper comes from MPHelper.getInstance, not from an injected dependency.
 */
package com.prilavan.domain.interactor.impl;

import com.prilavan.domain.interactor.interf.IMPMainEventInteractor;
import com.prilavan.domain.interactor.new_base.ANewBaseInteractor;
import com.prilavan.domain.tracking.EventAction;
import com.prilavan.domain.tracking.EventCategory;
import com.prilavan.domain.tracking.MPHelper;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class MPMainEventInteractor extends ANewBaseInteractor implements IMPMainEventInteractor {

    private final ThreadPoolExecutor threadPoolExecutor;
    private final MPHelper mpHelper;

    @Inject
    public MPMainEventInteractor(ThreadPoolExecutor threadPoolExecutor) {
        this.threadPoolExecutor = threadPoolExecutor;
        this.mpHelper = MPHelper.getInstance();
    }

    @Override
    public void execute(
            String screenName,
            EventCategory category,
            EventAction action,
            String label,
            String symbol,
            String orderType,
            String tradeDirection,
            String error) {
        // Returns once the task is queued. mIsRunning becomes true only when a pool thread starts
        // the task.
        threadPoolExecutor.submit(() -> {
            mIsRunning = true;
            mpHelper.sendMainEventData(screenName, category, action, label, symbol, orderType, tradeDirection, error);
            onFinished();
        });

    }
}
