/*
 * Reads instrument data by offer ID and posts each result to the listener through the Handler.
 * execute does a single lookup on the shared pool. getUpdates starts a once-per-second poll on a
 * private scheduler, which keeps running until stop shuts that scheduler down. After stop,
 * getUpdates does nothing for the rest of this object's life.
 */
package com.prilavan.domain.interactor.impl;

import android.os.Handler;

import com.prilavan.db.entity.InstrumentEntity;
import com.prilavan.domain.callback.IValueResponseListener;
import com.prilavan.domain.interactor.interf.IGetInstrumentInteractor;
import com.prilavan.domain.repository.interf.IInstrumentsRepository;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class GetInstrumentInteractor implements IGetInstrumentInteractor {

    private final IInstrumentsRepository instrumentsRepository;
    private final ThreadPoolExecutor threadPoolExecutor;
    private final Handler handler;
    private final ScheduledExecutorService scheduledExecutorService;

    @Inject
    public GetInstrumentInteractor(final IInstrumentsRepository instrumentsRepository,
                                   final ThreadPoolExecutor threadPoolExecutor, final Handler handler) {
        this.instrumentsRepository = instrumentsRepository;
        this.threadPoolExecutor = threadPoolExecutor;
        this.handler = handler;
        // Each interactor gets its own single-thread scheduler, so all of its polls run one after
        // another on that thread and never overlap.
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
    }

    @Override
    public void execute(final String offerId, final IValueResponseListener<InstrumentEntity> responseListener) {
        threadPoolExecutor.submit(() -> {
            final InstrumentEntity instrument = instrumentsRepository.getInstrument(offerId);
            handler.post(() -> responseListener.onValueLoaded(instrument));
        });
    }

    @Override
    public void getUpdates(final String offerId, final IValueResponseListener<InstrumentEntity> responseListener) {
        // Without this guard, scheduling on a shut-down executor would throw
        // RejectedExecutionException to the caller.
        if (scheduledExecutorService.isShutdown()) {
            return;
        }

        // polls the instrument once per second until stop() is called
        scheduledExecutorService.scheduleAtFixedRate(() -> {
            // Runs start at about 0, 1000 and 2000 ms, and so on. If one run throws,
            // scheduleAtFixedRate cancels every later run, so polling stops without notice. Each
            // getUpdates call adds another such task, so two calls give two polls per second.
            final InstrumentEntity instrument = instrumentsRepository.getInstrument(offerId);
            handler.post(() -> responseListener.onValueLoaded(instrument));
        }, 0, 1000, TimeUnit.MILLISECONDS);
    }

    @Override
    public void stop() {
        // Under the default policy, shutdown cancels pending periodic runs, but callbacks already
        // posted to the handler may still arrive afterwards.
        scheduledExecutorService.shutdown();
    }

}
