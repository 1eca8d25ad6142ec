/*
 * Loads country mappings from the repository on a pooled thread and hands a non-null result to the
 * listener through the injected Handler's queue. A null result or an IOException leaves the
 * listener uncalled, so callers get no failure signal and must not wait for one. onFinished runs
 * on the worker thread right after the attempt, so it can happen before the posted onDataLoaded
 * runs.
 */
package com.prilavan.domain.interactor.impl;

import android.os.Handler;

import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.interactor.interf.IGetCountryMappingsInteractor;
import com.prilavan.domain.interactor.new_base.ANewBaseInteractor;
import com.prilavan.domain.repository.interf.ICountryMapRepository;
import com.prilavan.model.local.CountryMapResponse;

import java.io.IOException;
import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class GetCountryMappingsInteractor extends ANewBaseInteractor implements IGetCountryMappingsInteractor {

    private final ICountryMapRepository repository;
    private final ThreadPoolExecutor threadPoolExecutor;
    private final Handler handler;

    @Inject
    public GetCountryMappingsInteractor(final ICountryMapRepository repository, final ThreadPoolExecutor threadPoolExecutor,
                                        final Handler handler) {
        this.repository = repository;
        this.threadPoolExecutor = threadPoolExecutor;
        this.handler = handler;
    }

    @Override
    public void execute(final IDataResponseListener<CountryMapResponse> responseListener) {
        threadPoolExecutor.submit(() -> {
            // The running flag is set without checking it first, so overlapping execute calls each
            // start their own load.
            mIsRunning = true;
            // trying to get the country mappings from the repository
            try {
                CountryMapResponse mappings = repository.getCountryMappings();

                if (mappings != null) {
                    handler.post(() -> responseListener.onDataLoaded(mappings));
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            onFinished();
        });
    }
}
