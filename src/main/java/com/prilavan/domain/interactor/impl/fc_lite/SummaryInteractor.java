/*
 * Provides position summaries for an account. execute() asks the repository, on the shared thread
 * pool, to load a summary manager and turns it into a list of Summary objects. getUpdates()
 * repeats the same load every two seconds on a private single-thread scheduler. Results and load
 * failures go out through the injected Handler. stop() shuts the scheduler down, and getUpdates()
 * makes a new one if it finds the old one shut down.
 */
package com.prilavan.domain.interactor.impl.fc_lite;

import android.os.Handler;

import com.pridaria.api.interfaces.tradingdata.positionssummary.IPositionsSummaryManager;
import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.callback.IValueUpdateListener;
import com.prilavan.domain.interactor.interf.ISummaryInteractor;
import com.prilavan.domain.repository.interf.ISummaryRepository;
import com.prilavan.model.remote.Summary;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class SummaryInteractor implements ISummaryInteractor {

    /**
     * This field is not final so getUpdates can replace the scheduler after stop() has shut it
     * down.
     */
    private ScheduledExecutorService executorService;
    private final ISummaryRepository repository;
    private final ThreadPoolExecutor threadPoolExecutor;
    private final Handler handler;

    @Inject
    public SummaryInteractor(ISummaryRepository repository, ThreadPoolExecutor threadPoolExecutor, Handler handler) {
        this.repository = repository;
        this.threadPoolExecutor = threadPoolExecutor;
        this.handler = handler;
        this.executorService = Executors.newSingleThreadScheduledExecutor();
    }

    @Override
    public void execute(final String accountId, final IDataResponseListener<List<Summary>> responseListener) {
        // Success and failure both come back through the repository callback, so execute() returns
        // before anything has loaded.
        threadPoolExecutor.submit(() -> repository.loadSummaryManager(accountId, new IDataResponseListener<IPositionsSummaryManager>() {
            @Override
            public void onDataLoaded(final IPositionsSummaryManager manager) {
                // A null responseListener is accepted. The manager is still loaded, but nothing is
                // converted or posted.
                if (responseListener != null) {
                    final List<Summary> unrealisedProfits = repository.getSummaryList(manager);
                    handler.post(() -> responseListener.onDataLoaded(unrealisedProfits));
                }
            }

            @Override
            public void onDataLoadFailed() {
                if (responseListener != null) {
                    handler.post(responseListener::onDataLoadFailed);
                }
            }
        }));
    }

    @Override
    public void getUpdates(final String accountId, final IValueUpdateListener<List<Summary>> updateListener) {
        if (executorService.isShutdown()) {
            executorService = Executors.newSingleThreadScheduledExecutor();
        }
        // Each call adds another periodic task. With no initial delay and a 2000 ms period, loads
        // start at 0, 2000, 4000 ms.
        executorService.scheduleAtFixedRate(() -> repository.loadSummaryManager(accountId, new IDataResponseListener<IPositionsSummaryManager>() {
            @Override
            public void onDataLoaded(final IPositionsSummaryManager manager) {
                // The copy gives the listener a list of its own, separate from the one
                // getSummaryList returned.
                final List<Summary> unrealisedProfits = new ArrayList<>(repository.getSummaryList(manager));
                handler.post(() -> updateListener.onValueUpdated(unrealisedProfits));
            }

            @Override
            public void onDataLoadFailed() {
            }
        }), 0, 2000, TimeUnit.MILLISECONDS);
    }

    @Override
    public void stop() {
        // This ends every polling task started through getUpdates, since they all share this one
        // scheduler.
        executorService.shutdown();
    }
}
