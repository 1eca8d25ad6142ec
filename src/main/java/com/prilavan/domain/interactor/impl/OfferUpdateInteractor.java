/*
 * Loads one offer from OffersLiteRepository and delivers it through the injected Handler. execute
 * does a single lookup on the shared pool. getUpdates polls repeatedly on its own single-thread
 * scheduler until stop runs or the offer comes back null. This class does not extend
 * ANewBaseInteractor, so it keeps no running flag.
 */
package com.prilavan.domain.interactor.impl;

import android.os.Handler;

import com.prilavan.db.entity.OfferEntity;
import com.prilavan.domain.callback.IValueResponseListener;
import com.prilavan.domain.callback.IValueUpdateListener;
import com.prilavan.domain.interactor.interf.IOfferUpdateInteractor;
import com.prilavan.domain.repository.implementation.fc_lite.OffersLiteRepository;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class OfferUpdateInteractor implements IOfferUpdateInteractor {

    private final OffersLiteRepository offersLiteRepository;
    private final ThreadPoolExecutor threadPoolExecutor;
    /**
     * Not final, because stop shuts this scheduler down and getUpdates replaces it with a new one
     * when it finds it shut down.
     */
    private ScheduledExecutorService executorService;
    private final Handler handler;

    @Inject
    public OfferUpdateInteractor(final OffersLiteRepository offersLiteRepository,
                                 final ThreadPoolExecutor threadPoolExecutor,
                                 final Handler handler) {
        this.offersLiteRepository = offersLiteRepository;
        this.threadPoolExecutor = threadPoolExecutor;
        this.handler = handler;
        this.executorService = Executors.newSingleThreadScheduledExecutor();
    }

    @Override
    public void execute(final String offerId, final IValueResponseListener<OfferEntity> listener) {
        threadPoolExecutor.submit(() -> {
            OfferEntity singleOffer = offersLiteRepository.getSingleOffer(offerId);
            // Posted even when the lookup returns null, so the listener must accept null.
            handler.post(() -> listener.onValueLoaded(singleOffer));
        });
    }

    @Override
    public void getUpdates(final String offerId, final IValueUpdateListener<OfferEntity> listener) {
        if (executorService.isShutdown()) executorService = Executors.newSingleThreadScheduledExecutor();
        // The first poll runs 1000 ms after the call, then every 1000 ms.
        executorService.scheduleAtFixedRate(
                () -> {
                    OfferEntity singleOffer = offersLiteRepository.getSingleOffer(offerId);
                    if (singleOffer == null) {
                        // A missing offer shuts the scheduler down, which also cancels any other
                        // polling task on it, and no update is posted for that tick.
                        stop();
                    } else {
                        handler.post(() -> listener.onValueUpdated(singleOffer));
                    }
                },
                1000, 1000, TimeUnit.MILLISECONDS);
    }

    @Override
    public void stop() {
        executorService.shutdown();
    }
}
