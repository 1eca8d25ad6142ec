/*
 * Polls the account repository once a second for the details of one offer and posts each result to
 * an update listener through an injected Handler. execute schedules the polling on a private
 * single-thread scheduler and can refresh the leverage profile before each read. stop shuts that
 * scheduler down, and the next execute replaces it with a new one. Each execute without a stop in
 * between adds another polling task to the same scheduler.
 */
package com.prilavan.domain.interactor.impl;

import android.os.Handler;

import com.prilavan.domain.callback.ISimpleResponseListener;
import com.prilavan.domain.callback.ISingleUpdateListener;
import com.prilavan.domain.interactor.interf.IGetOfferDetailsInteractor;
import com.prilavan.domain.repository.interf.IAccountRepository;
import com.prilavan.model.local.OfferDetails;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Interactor that get the offer details of a given offer
 */

public class GetOfferDetailsInteractor implements IGetOfferDetailsInteractor {
    private final IAccountRepository repository;
    private final ThreadPoolExecutor threadPoolExecutor;
    private final Handler handler;
    /**
     * Not final because execute swaps in a new scheduler once stop has shut the old one down.
     */
    private ScheduledExecutorService executorService;

    @Inject
    GetOfferDetailsInteractor(IAccountRepository repository, ThreadPoolExecutor threadPoolExecutor, Handler handler) {
        this.repository = repository;
        this.threadPoolExecutor = threadPoolExecutor;
        this.handler = handler;
        this.executorService = Executors.newSingleThreadScheduledExecutor();
    }

    @Override
    public void execute(final String offerId,boolean refreshEmr, final ISingleUpdateListener<OfferDetails> responseListener) {
        // A shut-down executor rejects new tasks, so resuming after stop needs a fresh one.
        if (executorService.isShutdown()) {
            executorService = Executors.newSingleThreadScheduledExecutor();
        }
        // Initial delay 0 and period 1000 ms: the first read runs at once, then every second. Runs
        // of one task never overlap on the single thread, and if a run throws, later runs of that
        // task are cancelled.
        executorService.scheduleAtFixedRate(
                ()-> {
                    //keep refreshing every 1 second
                    if (refreshEmr) {
                        // With refreshEmr the details are read only in the refresh completion
                        // callback; a failed refresh posts nothing for that tick and the next tick
                        // tries again.
                        repository.refreshLeverageProfile(new ISimpleResponseListener() {
                            @Override
                            public void onRequestCompleted() {getOfferDetails(offerId, responseListener);}

                            @Override
                            public void onRequestFailed() {}
                        });
                    }
                    else{getOfferDetails(offerId, responseListener);}
                }, 0, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * Reads on whichever thread calls it and posts the result, null included, to the handler.
     */
    private void getOfferDetails(String offerId, final ISingleUpdateListener<OfferDetails> responseListener){
        OfferDetails offerDetails = repository.getOfferDetails(offerId);
        handler.post(()->responseListener.onItemUpdated(offerDetails));
    }

    @Override
    public void stop() {
        // Under the default executor policy this cancels future periodic runs, while a run already
        // in progress still finishes.
        executorService.shutdown();
    }
}
