/*
 * Passes an entry-order request with its parameters and listener to the orders repository on the
 * shared thread pool. The caller returns before the request is made.
 */
package com.prilavan.domain.interactor.impl.fc_lite;

import com.prilavan.domain.callback.IOrderResponseListener;
import com.prilavan.domain.interactor.interf.IEntryOrderInteractor;
import com.prilavan.domain.repository.interf.IOrdersRepository;
import com.prilavan.model.remote.OrderParams;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class EntryOrderInteractor implements IEntryOrderInteractor {

    private final IOrdersRepository repository;
    private final ThreadPoolExecutor threadPoolExecutor;

    @Inject
    public EntryOrderInteractor(IOrdersRepository repository,
                                ThreadPoolExecutor threadPoolExecutor) {

        this.repository = repository;
        this.threadPoolExecutor = threadPoolExecutor;
    }

    @Override
    public void execute(OrderParams orderParams, IOrderResponseListener listener) {
        // The listener goes to the repository untouched. No Handler is used, so the repository
        // decides which thread calls it, and the Future from submit is dropped.
        threadPoolExecutor.submit(() -> repository.createEntryOrderWithRequest(orderParams, listener));
    }

}
