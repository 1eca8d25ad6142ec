package com.prilavan.domain.interactor.impl;

import com.prilavan.domain.interactor.interf.IGetDataFromIndicatorInteractor;
import com.prilavan.domain.repository.interf.IIndicatorsRepository;
import com.almenex.indicore3.IndicatorInstance;
import com.almenex.indicore3.IndicoreException;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

/**
 * Fire-and-forget indicator update with no result or listener, so callers cannot tell when or
 * whether it finished.
 */
public class GetDataFromIndicatorInteractor implements IGetDataFromIndicatorInteractor {
    private final IIndicatorsRepository repository;
    private ThreadPoolExecutor threadPoolExecutor;

    @Inject
    GetDataFromIndicatorInteractor(IIndicatorsRepository repository, ThreadPoolExecutor threadPoolExecutor) {
        this.repository = repository;
        this.threadPoolExecutor = threadPoolExecutor;
    }

    /**
     * Updates the given {@link IndicatorInstance} through the repository using {@link ThreadPoolExecutor}.
     *
     * @param instance   the {@link IndicatorInstance} to be updated
     * @param updateLast passed on to the repository update
     */
    @Override
    public void getData(IndicatorInstance instance, boolean updateLast) {
        threadPoolExecutor.submit(() -> {
            // pass {@link IndicatorInstance} to the repository
            try {
                repository.updateInstance(instance, updateLast);
            } catch (IndicoreException e) {
                // Only IndicoreException is caught, printed and dropped. Any other exception stays
                // inside the Future returned by submit, which is discarded, so it never surfaces.
                e.printStackTrace();
            }
        });
    }
}
