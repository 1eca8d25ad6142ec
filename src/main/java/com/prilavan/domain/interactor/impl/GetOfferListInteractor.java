/*
 * Loads the list of offers once, then keeps it updated by polling the offers repository every
 * second. execute reads the initial list on the shared thread pool and posts it, or posts a
 * failure if the list is null or empty. updateOffers schedules the polling on a private
 * single-thread scheduler, and stop shuts that scheduler down. If updateOffers finds the scheduler
 * shut down, it makes a new one and has the first tick call refreshOffers before reading. All
 * listener calls go through the injected Handler.
 */
package com.prilavan.domain.interactor.impl;

import android.os.Handler;

import com.prilavan.db.entity.SimpleOfferEntity;
import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.callback.IValueUpdateListener;
import com.prilavan.domain.interactor.interf.IGetOfferListInteractor;
import com.prilavan.domain.repository.interf.IOffersRepository;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Interactor that retrieves a list of offers
 */

public class GetOfferListInteractor implements IGetOfferListInteractor {
    private final IOffersRepository repository;
    private final ThreadPoolExecutor threadPoolExecutor;
    private final Handler handler;
    private ScheduledExecutorService executorService;
    /**
     * True when updateOffers found the scheduler already stopped; the first polling tick reads and
     * clears it. Example: the first call after construction gives false, so there is no refresh.
     * After stop, the next call gives true, and the tick at 1000 ms refreshes and clears the flag.
     */
    private boolean shutDown;

    @Inject
    GetOfferListInteractor(IOffersRepository repository, ThreadPoolExecutor threadPoolExecutor, Handler handler) {
        this.repository = repository;
        this.threadPoolExecutor = threadPoolExecutor;
        this.handler = handler;
        this.executorService = Executors.newSingleThreadScheduledExecutor();
    }

    @Override
    public void execute(IDataResponseListener<List<SimpleOfferEntity>> dataResponseListener) {
        threadPoolExecutor.submit(() -> {
            List<SimpleOfferEntity> offerEntities = repository.getInitialOfferList();
            // An empty list counts as a failure, the same as null.
            if (offerEntities!= null && offerEntities.size()!= 0) {
                handler.post(() -> dataResponseListener.onDataLoaded(offerEntities));
            }else{
                handler.post(dataResponseListener::onDataLoadFailed);
            }
        });
    }

    @Override
    public void updateOffers(IValueUpdateListener<List<SimpleOfferEntity>> updateListener){
        shutDown = executorService.isShutdown();
        if (shutDown) {
            executorService = Executors.newSingleThreadScheduledExecutor();
        }
        // Starts after 1000 ms rather than at once, since execute already delivers the first list.
        executorService.scheduleAtFixedRate(
                () -> {
                    // refresh when resuming
                    if (shutDown) {
                        repository.refreshOffers();
                        shutDown=false;
                    }
                    // get offers once every 1 second
                    List<SimpleOfferEntity> offerEntities = repository.getUpdatedOfferList();
                    // Unlike execute, every tick posts its list, even an empty one or null.
                    handler.post(() -> updateListener.onValueUpdated(offerEntities));
                }, 1000, 1000, TimeUnit.MILLISECONDS);
    }

    @Override
    public void stop() {
        // Ends the polling; a later updateOffers restarts it and refreshes first.
        executorService.shutdown();
    }
}
