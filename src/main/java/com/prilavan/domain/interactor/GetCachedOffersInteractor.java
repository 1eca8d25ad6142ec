/*
 * Loads the offer list on the injected thread pool, either refreshed or from the cache depending
 * on the flag, and posts it to the listener through the Handler. A null or empty list becomes
 * onDataLoadFailed.
 */
package com.prilavan.domain.interactor;

import android.os.Handler;

import com.prilavan.db.entity.SimpleOfferEntity;
import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.interactor.interf.IGetCachedOffersInteractor;
import com.prilavan.domain.repository.interf.IOffersRepository;

import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class GetCachedOffersInteractor implements IGetCachedOffersInteractor {

    private final IOffersRepository repository;
    private final ThreadPoolExecutor threadPoolExecutor;
    private final Handler handler;

    @Inject
    GetCachedOffersInteractor(IOffersRepository repository, ThreadPoolExecutor threadPoolExecutor, Handler handler) {
        this.repository = repository;
        this.threadPoolExecutor = threadPoolExecutor;
        this.handler = handler;
    }

    @Override
    public void execute(boolean requestNewData, IDataResponseListener<List<SimpleOfferEntity>> dataResponseListener) {
        threadPoolExecutor.submit(() -> {
            List<SimpleOfferEntity> offers;
            // True asks the repository for an updated list and false for the cached one; either
            // result goes through the same empty check below.
            if (requestNewData) {
                offers = repository.getUpdatedOfferList();
            } else {
                offers = repository.getCachedOfferList();
            }

            // For example, an empty cache posts onDataLoadFailed rather than onDataLoaded with
            // zero offers.
            if (offers == null || offers.size() == 0) {
                handler.post(dataResponseListener::onDataLoadFailed);
                return;
            }

            handler.post(() -> dataResponseListener.onDataLoaded(offers));
        });

    }
}
