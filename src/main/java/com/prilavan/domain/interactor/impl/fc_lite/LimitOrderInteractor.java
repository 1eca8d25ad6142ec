/*
 * Queues a limit-order request on the shared thread pool and returns at once. The orders
 * repository gets the parameters and the listener, and any response comes from the repository.
 */
package com.prilavan.domain.interactor.impl.fc_lite;

import com.prilavan.domain.callback.IOrderResponseListener;
import com.prilavan.domain.interactor.interf.ILimitOrderInteractor;
import com.prilavan.domain.repository.interf.IOrdersRepository;
import com.prilavan.model.remote.OrderParams;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class LimitOrderInteractor implements ILimitOrderInteractor {

    private final IOrdersRepository repository;
    private final ThreadPoolExecutor threadPoolExecutor;

    @Inject
    public LimitOrderInteractor(IOrdersRepository repository,
                                ThreadPoolExecutor threadPoolExecutor) {

        this.repository = repository;
        this.threadPoolExecutor = threadPoolExecutor;
    }

    @Override
    public void execute(IOrderResponseListener listener, OrderParams orderParams) {
        // No Handler is used, so the repository decides which thread calls the listener. The
        // Future from submit is dropped.
        threadPoolExecutor.submit(() -> {
            repository.createLimitOrderWithRequest(orderParams, listener);
        });
    }

}
