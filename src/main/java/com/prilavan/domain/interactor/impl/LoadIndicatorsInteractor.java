/*
 * Loads indicator definitions from a directory on the thread pool. It then hands the list, or a
 * failure signal, to the listener on the Handler's thread. The base class running flag is set
 * while the work is in progress.
 */
package com.prilavan.domain.interactor.impl;

import android.os.Handler;

import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.interactor.interf.ILoadIndicatorsInteractor;
import com.prilavan.domain.interactor.new_base.ANewBaseInteractor;
import com.prilavan.domain.repository.interf.IIndicatorsRepository;
import com.prilavan.model.Indicator.Indicator;
import com.almenex.indicore3.IndicoreException;

import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class LoadIndicatorsInteractor extends ANewBaseInteractor implements ILoadIndicatorsInteractor {

    private final IIndicatorsRepository repository;
    private final ThreadPoolExecutor threadPoolExecutor;
    private final Handler handler;

    @Inject
    public LoadIndicatorsInteractor(IIndicatorsRepository repository,
                                    ThreadPoolExecutor threadPoolExecutor,
                                    Handler handler) {
        this.repository = repository;
        this.threadPoolExecutor = threadPoolExecutor;
        this.handler = handler;
    }

    @Override
    public void execute(String directory, IDataResponseListener<List<Indicator>> responseListener) {
        threadPoolExecutor.submit(() -> {
            // The flag is set inside the task, so mIsRunning stays false between submit and the
            // moment a pool thread picks the task up.
            mIsRunning = true;
            try {
                List<Indicator> indicators = repository.loadIndicators(directory, true);
                handler.post(() -> responseListener.onDataLoaded(indicators));
            } catch (IndicoreException e) {
                // An IndicoreException becomes a failure callback that carries no data; the
                // exception itself is not passed on.
                handler.post(responseListener::onDataLoadFailed);
            }
            // This is reached after both the success branch and the IndicoreException branch, so
            // onFinished runs whichever way the load ended.
            onFinished();
        });
    }
}
