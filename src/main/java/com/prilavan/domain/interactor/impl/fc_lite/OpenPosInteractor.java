/*
 * Serves open positions for an account in three ways. It can do a one-off load on the shared
 * thread pool, register a push-style update listener with the repository, or poll every second on
 * a private single-thread scheduler. Loads and polls post their results through the injected
 * Handler. stop() shuts the scheduler down and removes the repository listener. A later polling
 * getUpdates() call replaces a shut-down scheduler with a new one, so polling can start again
 * after stop().
 */
package com.prilavan.domain.interactor.impl.fc_lite;

import android.os.Handler;

import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.callback.IDataUpdateListener;
import com.prilavan.domain.callback.IValueUpdateListener;
import com.prilavan.domain.interactor.interf.IOpenPosInteractor;
import com.prilavan.domain.repository.interf.IOpenPositionsRepository;
import com.prilavan.model.remote.OpenPositionModel;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class OpenPosInteractor implements IOpenPosInteractor {

    /**
     * This field is not final because getUpdates swaps in a fresh scheduler after stop() has shut
     * the old one down.
     */
    private ScheduledExecutorService executorService;
    private final IOpenPositionsRepository repository;
    private final ThreadPoolExecutor threadPoolExecutor;
    private final Handler handler;

    @Inject
    OpenPosInteractor(IOpenPositionsRepository repository, ThreadPoolExecutor threadPoolExecutor, Handler handler) {
        this.repository = repository;
        this.threadPoolExecutor = threadPoolExecutor;
        this.handler = handler;
        // Each instance owns one scheduler thread from construction onward, even if polling is
        // never started.
        this.executorService = Executors.newSingleThreadScheduledExecutor();
    }

    @Override
    public void execute(final String accountId, final IDataResponseListener<List<OpenPositionModel>> listener, final IDataUpdateListener<OpenPositionModel> dataUpdateListener) {
        threadPoolExecutor.submit(() -> {
            final List<OpenPositionModel> openPositionsList = repository.getOpenPositions(accountId);
            handler.post(() -> listener.onDataLoaded(openPositionsList));
        });
    }

    @Override
    public void getUpdates(final IDataUpdateListener<OpenPositionModel> dataUpdateListener) {
        // The listener is handed to the repository on a pool thread. stop() later detaches it
        // through removeUpdateListener.
        threadPoolExecutor.submit(() -> repository.setUpdateListener(dataUpdateListener));
    }

    @Override
    public void getUpdates(final String accountId, final IValueUpdateListener<List<OpenPositionModel>> dataUpdateListener) {
        // Each call adds one more periodic task to the same scheduler. Two calls without an
        // intervening stop() therefore run two polls side by side.
        if (executorService.isShutdown()) {
            executorService = Executors.newSingleThreadScheduledExecutor();
        }
        // With a zero initial delay and a 1000 ms period, fetches start at 0, 1000, 2000 ms and so
        // on. Under scheduleAtFixedRate, a run that throws cancels all later runs, which is why
        // the body catches RuntimeException.
        executorService.scheduleAtFixedRate(() -> {
                    try {
                        final List<OpenPositionModel> openPositionModels = repository.getOpenPositions(accountId);
                        handler.post(() -> dataUpdateListener.onValueUpdated(openPositionModels));
                    } catch (RuntimeException e) {
                        // A failed fetch skips this run; polling continues with the next one.
                    }
                },
                0, 1000, TimeUnit.MILLISECONDS);
    }

    @Override
    public void stop() {
        // shutdown() cancels the periodic poll. Results already posted to the handler may still be
        // delivered afterwards.
        executorService.shutdown();
        repository.removeUpdateListener();
    }

}
