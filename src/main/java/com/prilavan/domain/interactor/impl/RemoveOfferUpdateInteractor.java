/*
 * Queues a call to the offers repository that removes its data update listener on the shared
 * thread pool. execute returns before the removal runs, and the listener argument it receives is
 * not passed on or used.
 */
package com.prilavan.domain.interactor.impl;

import com.prilavan.db.entity.OfferEntity;
import com.prilavan.domain.callback.IDataUpdateListener;
import com.prilavan.domain.interactor.interf.IRemoveOfferUpdateInteractor;
import com.prilavan.domain.repository.interf.IOffersRepository;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class RemoveOfferUpdateInteractor implements IRemoveOfferUpdateInteractor {

    private final IOffersRepository repository;
    private final ThreadPoolExecutor threadPoolExecutor;

    @Inject
    RemoveOfferUpdateInteractor(IOffersRepository repository, ThreadPoolExecutor threadPoolExecutor) {
        this.repository = repository;
        this.threadPoolExecutor = threadPoolExecutor;
    }

    @Override
    public void execute(IDataUpdateListener<OfferEntity> updateListener) {
        // The repository call takes no argument, so which listener is removed is decided inside
        // the repository.
        threadPoolExecutor.submit(() -> repository.removeDataUpdateListener());
    }
}
