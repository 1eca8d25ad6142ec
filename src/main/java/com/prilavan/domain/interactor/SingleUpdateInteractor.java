/*
 * Runs a trade repository's getUpdates on the shared thread pool, passing the listener straight
 * through. The repository and listener arrive with each call, so one instance serves any
 * repository of its trade type.
 */
package com.prilavan.domain.interactor;

import com.prilavan.domain.callback.IDataUpdateListener;
import com.prilavan.domain.interactor.interf.ISingleUpdateInteractor;
import com.prilavan.domain.repository.base.IBaseTradeRepository;
import com.prilavan.model.remote.BaseTrade;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class SingleUpdateInteractor<T extends BaseTrade> implements ISingleUpdateInteractor<T> {

    private final ThreadPoolExecutor threadPoolExecutor;

    @Inject
    public SingleUpdateInteractor(ThreadPoolExecutor threadPoolExecutor) {
        this.threadPoolExecutor = threadPoolExecutor;
    }

    @Override
    public void execute(IBaseTradeRepository<T> repository, IDataUpdateListener<T> updateListener) {
        // No Handler is used, so the listener is called on whatever thread the repository chooses.
        threadPoolExecutor.submit(() -> repository.getUpdates(updateListener));
    }

}
