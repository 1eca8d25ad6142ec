/*
 * Submits a change-order request to the orders repository on the shared thread pool. The task sets
 * the inherited running flag before the request and calls the base class's onFinished after it.
 */
package com.prilavan.domain.interactor.impl.fc_lite;

import com.prilavan.domain.callback.IOrderResponseListener;
import com.prilavan.domain.interactor.interf.IChangeOrderInteractor;
import com.prilavan.domain.interactor.new_base.ANewBaseInteractor;
import com.prilavan.domain.repository.interf.IOrdersRepository;
import com.prilavan.model.remote.OrderParams;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class ChangeOrderInteractor extends ANewBaseInteractor implements IChangeOrderInteractor {

    private final IOrdersRepository repository;
    private final ThreadPoolExecutor threadPoolExecutor;

    @Inject
    ChangeOrderInteractor(IOrdersRepository repository,
                          ThreadPoolExecutor threadPoolExecutor) {
        this.repository = repository;
        this.threadPoolExecutor = threadPoolExecutor;
    }

    /**
     * The listener comes first here, while the repository call takes the order parameters first.
     */
    @Override
    public void execute(IOrderResponseListener listener, OrderParams orderParams) {

        // Both mIsRunning and onFinished() are touched on the pool thread, not the caller's. No
        // Handler is used, so the repository decides which thread calls the listener.
        threadPoolExecutor.submit(() -> {
            mIsRunning = true;
            repository.createChangeOrderWithRequest(orderParams, listener);
            onFinished();
        });
    }

}
