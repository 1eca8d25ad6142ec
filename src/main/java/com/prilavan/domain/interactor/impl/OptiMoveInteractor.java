/*
 * Sends an OptiMove request for an account in the background. execute queues a task on the
 * injected pool that passes the token, account id and request to IPushRepository.setOptiMove, then
 * calls onFinished.
 */
package com.prilavan.domain.interactor.impl;

import com.prilavan.domain.interactor.interf.IOptiMoveInteractor;
import com.prilavan.domain.interactor.new_base.ANewBaseInteractor;
import com.prilavan.domain.repository.interf.IPushRepository;
import com.prilavan.model.local.OptiMoveRequest;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class OptiMoveInteractor extends ANewBaseInteractor implements IOptiMoveInteractor {

    private final IPushRepository repository;
    private final ThreadPoolExecutor threadPoolExecutor;

    @Inject
    OptiMoveInteractor(IPushRepository pushRepository, ThreadPoolExecutor threadPoolExecutor) {
        this.repository = pushRepository;
        this.threadPoolExecutor = threadPoolExecutor;
    }

    @Override
    public void execute(String token, String accountId, OptiMoveRequest optiMoveRequest) {
        threadPoolExecutor.submit(() -> {
            mIsRunning = true;
            // Nothing is reported back to the caller after this call.
            repository.setOptiMove(token, accountId, optiMoveRequest);
            onFinished();
        });
    }
}
