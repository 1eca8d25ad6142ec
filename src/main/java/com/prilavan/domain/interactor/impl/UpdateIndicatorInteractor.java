/*
 * Runs an indicator's last-value update off the caller's thread. update() queues one task on the
 * shared pool, and that task passes the historic data and the updateLast flag to the indicators
 * repository.
 */
package com.prilavan.domain.interactor.impl;

import com.prilavan.domain.interactor.interf.IUpdateIndicatorInteractor;
import com.prilavan.domain.repository.interf.IIndicatorsRepository;
import com.prilavan.model.remote.HistoricData;
import com.almenex.indicore3.IndicoreException;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

/**
 * This class performs work connected with indicator update
 */
public class UpdateIndicatorInteractor implements IUpdateIndicatorInteractor {

    private IIndicatorsRepository repository;
    private ThreadPoolExecutor threadExecutor;

    @Inject
    UpdateIndicatorInteractor(IIndicatorsRepository repository, ThreadPoolExecutor executor) {
        this.repository = repository;
        this.threadExecutor = executor;
    }

    @Override
    public void update(HistoricData data, boolean updateLast) {
        // The Future from submit is dropped, so the caller gets no result, and any unchecked
        // exception from the task stays inside that Future.
        threadExecutor.submit(() -> {
            try {
                repository.updateLastValue(data, updateLast);
            } catch (IndicoreException e) {
                // An IndicoreException only prints its stack trace; the caller is not told that
                // the update failed.
                e.printStackTrace();
            }
        });
    }
}
