/*
 * Runs a chart indicator over historic data on the shared thread pool and reports the computed
 * element to a listener through the injected Handler. Each execute submits one task. The task
 * marks the inherited running flag, loads indicators for the chart label, runs the indicator, and
 * posts the element or a failure. It then calls onFinished. clearOld queues the repository's
 * cleanup on the same pool.
 */
package com.prilavan.domain.interactor.impl;

import android.os.Handler;

import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.interactor.interf.IRunIndicatorInteractor;
import com.prilavan.domain.interactor.new_base.ANewBaseInteractor;
import com.prilavan.domain.repository.interf.IIndicatorsRepository;
import com.prilavan.model.Indicator.Indicator;
import com.prilavan.model.Indicator.IndicatorElement;
import com.prilavan.model.chart.ChartSettings;
import com.prilavan.model.remote.HistoricData;
import com.almenex.indicore3.IndicoreException;

import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class RunIndicatorInteractor extends ANewBaseInteractor implements IRunIndicatorInteractor {

    private final IIndicatorsRepository repository;
    private final ThreadPoolExecutor threadPoolExecutor;
    private final Handler handler;

    @Inject
    public RunIndicatorInteractor(IIndicatorsRepository mRepository, ThreadPoolExecutor mThreadPoolExecutor, Handler handler) {
        this.repository = mRepository;
        this.threadPoolExecutor = mThreadPoolExecutor;
        this.handler = handler;
    }

    @Override
    public void execute(Indicator indicator, ChartSettings chartSettings,
                        List<HistoricData> historicDataList, String chartLabel,
                        IDataResponseListener<IndicatorElement> dataResponseListener, boolean isRealTime, String appPath) {
        threadPoolExecutor.submit(() -> {
            mIsRunning = true;
            try {
                // Indicators are loaded for the given chart label with the flag false before every
                // run, inside the try so an IndicoreException here also reports failure.
                repository.loadIndicators(chartLabel, false);

                // A null result is allowed here and is turned into a failure callback on the
                // Handler's thread.
                final IndicatorElement indicatorElement = repository.runIndicator(indicator, chartSettings, historicDataList, isRealTime, appPath);
                handler.post(() -> {
                    // The null check runs inside the posted block, so exactly one listener method
                    // is called per successful run, on the Handler's thread.
                    if (indicatorElement != null) {
                        dataResponseListener.onDataLoaded(indicatorElement);
                    } else {
                        dataResponseListener.onDataLoadFailed();
                    }
                });
            } catch (IndicoreException e) {
                // Only IndicoreException is caught; other exceptions leave the task without a
                // callback and without onFinished.
                handler.post(dataResponseListener::onDataLoadFailed);
            }
            // Called on the pool thread after either path, possibly before the posted callback has
            // run.
            onFinished();
        });
    }

    @Override
    public void clearOld() {
        // clearOld is queued on the same pool as execute tasks; with more than one pool thread it
        // can run alongside an earlier indicator task.
        threadPoolExecutor.submit(repository::clearOld);
    }
}
