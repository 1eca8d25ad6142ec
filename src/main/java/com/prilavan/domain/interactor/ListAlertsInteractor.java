/*
 * Loads the price alerts for a token and account on the thread pool and delivers them through a
 * listener on the Handler's thread. A null result from the repository becomes onDataLoadFailed;
 * any other list is passed to onDataLoaded.
 */
package com.prilavan.domain.interactor;

import android.os.Handler;

import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.interactor.interf.IListAlertsInteractor;
import com.prilavan.domain.repository.interf.IAlertsRepository;
import com.prilavan.model.local.PriceAlert;

import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class ListAlertsInteractor implements IListAlertsInteractor {

    private final IAlertsRepository mAlertsRepository;
    private final ThreadPoolExecutor mThreadPoolExecutor;
    private final Handler mHandler;

    @Inject
    public ListAlertsInteractor(IAlertsRepository alertsRepository,
                                ThreadPoolExecutor executor,
                                Handler handler) {
        mAlertsRepository = alertsRepository;
        mThreadPoolExecutor = executor;
        mHandler = handler;
    }

    @Override
    public void execute(final String tokenId,
                        final String accountId,
                        final IDataResponseListener<List<PriceAlert>> dataResponseListener) {
        mThreadPoolExecutor.submit(() -> {
            List<PriceAlert> alerts = mAlertsRepository.getAlerts(tokenId, accountId);
            // Null is the only failure signal here, and the return keeps the success path from
            // also running. An empty list counts as a normal result.
            if(alerts == null) {
                mHandler.post(dataResponseListener::onDataLoadFailed);
                return;
            }
            // The list is captured by the posted lambda, so the listener receives the same object
            // the repository returned, on the handler's thread.
            mHandler.post(() -> dataResponseListener.onDataLoaded(alerts));
        });
    }
}
