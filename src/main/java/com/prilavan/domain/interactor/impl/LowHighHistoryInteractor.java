/*
 * Requests a given count of timeframe prices for an offer on the thread pool, using the repository
 * bound under the name "TimeFramePrice".
 */
package com.prilavan.domain.interactor.impl;

import com.prilavan.db.entity.OfferEntity;
import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.interactor.interf.ILowHighHistoryInteractor;
import com.prilavan.domain.repository.interf.IHistoricDataRepository;
import com.prilavan.model.remote.HistoricData;

import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;
import javax.inject.Named;

public class LowHighHistoryInteractor implements ILowHighHistoryInteractor {

    private final IHistoricDataRepository repository;
    private final ThreadPoolExecutor threadPoolExecutor;

    @Inject
    LowHighHistoryInteractor(@Named("TimeFramePrice") final IHistoricDataRepository repository ,final ThreadPoolExecutor threadPoolExecutor) {
        this.repository = repository;
        this.threadPoolExecutor = threadPoolExecutor;
    }

    @Override
    public void execute(final OfferEntity offer, final int count,
                        final IDataResponseListener<List<HistoricData>> responseListener
    ) {
        threadPoolExecutor.submit(() -> {
            // The repository delivers results to the listener itself. With no Handler here, the
            // repository chooses the listener's thread. No Future is kept, so this class cannot
            // cancel the request.
            repository.getTimeFramePrices(offer, count, responseListener);
        });
    }
}
