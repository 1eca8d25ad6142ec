/*
 * Queues a delete request for one order id on the shared thread pool and returns immediately. The
 * repository receives the listener and reports the outcome.
 */
package com.prilavan.domain.interactor.impl.fc_lite;

import com.prilavan.domain.callback.IOrderResponseListener;
import com.prilavan.domain.interactor.interf.IDeleteOrderInteractor;
import com.prilavan.domain.repository.interf.IOrdersRepository;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class DeleteOrderInteractor implements IDeleteOrderInteractor {

    private final IOrdersRepository repository;
    private final ThreadPoolExecutor threadPoolExecutor;

    @Inject
    public DeleteOrderInteractor(IOrdersRepository repository,
                                 ThreadPoolExecutor threadPoolExecutor) {

        this.repository = repository;
        this.threadPoolExecutor = threadPoolExecutor;
    }

    @Override
    public void execute(String orderId, IOrderResponseListener listener) {
        threadPoolExecutor.submit(() -> {
            // No Handler is involved, so the repository decides which thread calls the listener.
            repository.createDeleteOrderWithRequest(orderId, listener);
        });
    }

}
