/*
 * Places a market order without blocking the caller: execute() queues one task on the shared
 * thread pool, and that task passes the order parameters and listener to the repository's
 * market-order request.
 */
package com.prilavan.domain.interactor.impl.fc_lite;

import com.prilavan.domain.callback.IOrderResponseListener;
import com.prilavan.domain.interactor.interf.IMarketOrderInteractor;
import com.prilavan.domain.repository.interf.IOrdersRepository;
import com.prilavan.model.remote.OrderParams;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class MarketOrderInteractor implements IMarketOrderInteractor {

    private final IOrdersRepository repository;
    private final ThreadPoolExecutor threadPoolExecutor;

    @Inject
    public MarketOrderInteractor(IOrdersRepository repository, ThreadPoolExecutor threadPoolExecutor) {
        this.repository = repository;
        this.threadPoolExecutor = threadPoolExecutor;
    }

    @Override
    public void execute(final OrderParams builder, final IOrderResponseListener listener) {
        // execute() returns once the task is queued. No Handler is held here, so any switch of the
        // listener onto a particular thread is left to the repository.
        threadPoolExecutor.submit(() -> repository.createMarketOrderWithRequest(builder, listener));
    }
}
