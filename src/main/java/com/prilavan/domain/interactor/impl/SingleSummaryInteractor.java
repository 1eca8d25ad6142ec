/*
 * Polls a summary for one instrument once per second on a private single-thread scheduler and
 * posts each result to a listener through the Handler. stop shuts the scheduler down. A later
 * getSingleSummaryUpdates replaces the shut-down scheduler with a new one, so polling can restart
 * on the same instance.
 */
package com.prilavan.domain.interactor.impl;

import android.os.Handler;

import com.prilavan.domain.callback.IValueUpdateListener;
import com.prilavan.domain.interactor.interf.ISingleSummaryInteractor;
import com.prilavan.domain.repository.interf.ISummaryRepository;
import com.prilavan.model.remote.Summary;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class SingleSummaryInteractor implements ISingleSummaryInteractor {

    private final ISummaryRepository repository;
    private final Handler handler;
    /**
     * Not final because it is replaced after stop() has shut it down.
     */
    private ScheduledExecutorService executorService;

    @Inject
    public SingleSummaryInteractor(final ISummaryRepository offersRepository, final Handler handler) {
        this.repository = offersRepository;
        this.handler = handler;
        executorService = Executors.newSingleThreadScheduledExecutor();
    }

    @Override
    public void getSingleSummaryUpdates(final String instrument, final IValueUpdateListener<Summary> updateListener) {
        // A shut-down executor rejects new tasks, so a fresh scheduler is made before scheduling
        // again.
        if (executorService.isShutdown()) {
            executorService = Executors.newSingleThreadScheduledExecutor();
        }

        // The first poll runs after 1 second and then every second. Each call adds another
        // repeating task for its instrument, and a run that throws stops its own repeats.
        executorService.scheduleAtFixedRate(() -> {
            Summary singleSummary = repository.getSummary(instrument);
            handler.post(() -> updateListener.onValueUpdated(singleSummary));
        }, 1, 1, TimeUnit.SECONDS);
    }

    @Override
    public void stop() {
        // Repeating tasks stop after shutdown, but a poll already running can still post one last
        // update.
        executorService.shutdown();
    }
}
