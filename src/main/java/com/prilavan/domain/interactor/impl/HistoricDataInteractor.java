/*
 * Starts a historical price load on the thread pool and keeps the handle of the latest submission
 * so that it can be interrupted. Timeframe, count, loader flag and weekend data are passed through
 * to the "HistoricalPrice" repository, which reports to the listener itself.
 */
package com.prilavan.domain.interactor.impl;

import com.prilavan.db.entity.OfferEntity;
import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.interactor.interf.IHistoricDataInteractor;
import com.prilavan.domain.repository.interf.IHistoricDataRepository;
import com.prilavan.model.chart.WeekendData;
import com.prilavan.model.remote.HistoricData;
import com.prilavan.ui.chart.TimeframeModel;

import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;
import javax.inject.Named;

public class HistoricDataInteractor implements IHistoricDataInteractor {

    /**
     * Holds only the Future of the most recent execute call. An earlier task that is still running
     * can no longer be reached through cancel.
     */
    private Future futureTask;
    private final IHistoricDataRepository repository;
    private final ThreadPoolExecutor threadPoolExecutor;

    @Inject
    HistoricDataInteractor(@Named("HistoricalPrice") final IHistoricDataRepository repository,
                           final ThreadPoolExecutor threadPoolExecutor
    ) {
        this.repository = repository;
        this.threadPoolExecutor = threadPoolExecutor;
    }

    @Override
    public void execute(final OfferEntity offer, final TimeframeModel timeframe, final int count,
                        final boolean isLoaderNeeded, final WeekendData weekendData,
                        final IDataResponseListener<List<HistoricData>> responseListener
    ) {
        // No Handler is used here, so the repository decides which thread the listener is called
        // on.
        futureTask = threadPoolExecutor.submit(() -> {
            repository.getHistoricalPrices(timeframe, offer, count, isLoaderNeeded, weekendData, responseListener);
        });
    }

    @Override
    public void cancel() {
        if (futureTask != null) {
            // Passing true interrupts the pool thread if the load has already started. A task that
            // has not started is simply dropped from the queue.
            futureTask.cancel(true);
        }
    }

    @Override
    public boolean isRunning() {
        return repository.isRunning();
    }
}
