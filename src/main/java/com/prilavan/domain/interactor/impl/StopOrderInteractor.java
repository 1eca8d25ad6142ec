/*
 * Submits a stop order request with its parameters to the orders repository on the shared thread
 * pool. The completion listener is handed to the repository unchanged. execute returns before the
 * request runs.
 */
package com.prilavan.domain.interactor.impl;

import com.prilavan.domain.callback.IOrderResponseListener;
import com.prilavan.domain.interactor.interf.IStopOrderInteractor;
import com.prilavan.domain.repository.interf.IOrdersRepository;
import com.prilavan.model.remote.OrderParams;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class StopOrderInteractor implements IStopOrderInteractor {
    private final IOrdersRepository repository;
    private final ThreadPoolExecutor threadPoolExecutor;

    @Inject
    StopOrderInteractor(IOrdersRepository repository, ThreadPoolExecutor threadPoolExecutor) {
        this.repository = repository;
        this.threadPoolExecutor = threadPoolExecutor;
    }

    @Override
    public void execute(IOrderResponseListener requestCompletionListener, OrderParams orderParams) {
        // The repository receives the parameters first and the listener second, and it alone calls
        // the listener.
        threadPoolExecutor.submit(() -> repository.createStopOrderWithRequest(orderParams, requestCompletionListener));
    }
}
