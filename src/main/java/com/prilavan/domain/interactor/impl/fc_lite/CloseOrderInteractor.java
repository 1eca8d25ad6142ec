/*
 * Sends a close-order request for the given parameters to the orders repository on the shared
 * thread pool, then returns at once. The listener is passed through, so any response comes from
 * the repository.
 */
package com.prilavan.domain.interactor.impl.fc_lite;

import com.prilavan.domain.callback.IOrderResponseListener;
import com.prilavan.domain.interactor.interf.ICloseOrderInteractor;
import com.prilavan.domain.repository.interf.IOrdersRepository;
import com.prilavan.model.remote.OrderParams;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class CloseOrderInteractor implements ICloseOrderInteractor {

    private final IOrdersRepository repository;
    private final ThreadPoolExecutor threadPoolExecutor;

    @Inject
    public CloseOrderInteractor(IOrdersRepository repository,
                                ThreadPoolExecutor threadPoolExecutor) {

        this.repository = repository;
        this.threadPoolExecutor = threadPoolExecutor;
    }

    @Override
    public void execute(OrderParams orderParams, IOrderResponseListener listener) {
        // No Handler is used, so the repository decides which thread calls the listener. The
        // Future from submit is dropped.
        threadPoolExecutor.submit(() -> {
            repository.createCloseOrderWithRequest(orderParams, listener);
        });
    }

}
