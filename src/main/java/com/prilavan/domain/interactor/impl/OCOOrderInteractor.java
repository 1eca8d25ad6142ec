/*
 * Places an OCO order pair in the background. execute queues a task on the injected pool that
 * hands the main order params, the stop order params and the listener to
 * IOrdersRepository.createOCOOrderWithRequest, then calls onFinished.
 */
package com.prilavan.domain.interactor.impl;

import com.prilavan.domain.callback.IOrderResponseListener;
import com.prilavan.domain.interactor.interf.IOCOOrderInteractor;
import com.prilavan.domain.interactor.new_base.ANewBaseInteractor;
import com.prilavan.domain.repository.interf.IOrdersRepository;
import com.prilavan.model.remote.OrderParams;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class OCOOrderInteractor extends ANewBaseInteractor implements IOCOOrderInteractor {

    private final IOrdersRepository repository;
    private final ThreadPoolExecutor threadPoolExecutor;

    @Inject
    OCOOrderInteractor(IOrdersRepository repository, ThreadPoolExecutor threadPoolExecutor) {
        this.repository = repository;
        this.threadPoolExecutor = threadPoolExecutor;
    }

    @Override
    public void execute(
            OrderParams orderParams,
            OrderParams stopOrderRequest,
            IOrderResponseListener responseListener
    ) {
        threadPoolExecutor.submit(() -> {
            mIsRunning = true;
            // The listener goes to the repository unchanged and no Handler is used here, so the
            // listener runs on whatever thread the repository calls it from.
            repository.createOCOOrderWithRequest(orderParams, stopOrderRequest, responseListener);
            onFinished();
        });
    }
}
