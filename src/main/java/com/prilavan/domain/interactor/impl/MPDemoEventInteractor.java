/*
 * Sends a demo-registration tracking event off the caller's thread. execute queues a task on the
 * injected pool that passes every argument unchanged to MPHelper.sendDemoEventData, then calls
 * onFinished. Nothing is returned to the caller.
 */
package com.prilavan.domain.interactor.impl;

import com.prilavan.domain.interactor.interf.IMPDemoEventInteractor;
import com.prilavan.domain.interactor.new_base.ANewBaseInteractor;
import com.prilavan.domain.tracking.EventAction;
import com.prilavan.domain.tracking.EventCategory;
import com.prilavan.domain.tracking.MPHelper;
import com.prilavan.model.local.DemoRegisterParams;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class MPDemoEventInteractor extends ANewBaseInteractor implements IMPDemoEventInteractor {

    private final ThreadPoolExecutor threadPoolExecutor;
    private final MPHelper mpHelper;

    @Inject
    MPDemoEventInteractor(ThreadPoolExecutor threadPoolExecutor) {
        this.threadPoolExecutor = threadPoolExecutor;
        this.mpHelper = MPHelper.getInstance();
    }

    @Override
    public void execute(
            String screenName,
            EventCategory category,
            EventAction action,
            String label,
            DemoRegisterParams demoRegisterParams) {
        // Returns as soon as the task is queued. mIsRunning is set inside the task, so it stays
        // unchanged until a pool thread picks the task up.
        threadPoolExecutor.submit(() -> {
            mIsRunning = true;
            mpHelper.sendDemoEventData(screenName, category, action, label, demoRegisterParams);
            onFinished();
        });
    }
}
