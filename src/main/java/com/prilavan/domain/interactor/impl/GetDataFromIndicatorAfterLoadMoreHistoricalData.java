/*
 * Runs a full update of one indicator instance through the repository on the caller's own thread
 * and returns the repository's boolean result.
 */
package com.prilavan.domain.interactor.impl;

import com.prilavan.domain.interactor.interf.IGetDataFromIndicatorAfterLoadMoreHistoricalData;
import com.prilavan.domain.repository.interf.IIndicatorsRepository;
import com.almenex.indicore3.IndicatorInstance;
import com.almenex.indicore3.IndicoreException;

import javax.inject.Inject;

public class GetDataFromIndicatorAfterLoadMoreHistoricalData implements IGetDataFromIndicatorAfterLoadMoreHistoricalData {

    private final IIndicatorsRepository indicatorsRepository;

    @Inject
    GetDataFromIndicatorAfterLoadMoreHistoricalData(final IIndicatorsRepository indicatorsRepository) {
        this.indicatorsRepository = indicatorsRepository;
    }

    @Override
    public boolean GetData(IndicatorInstance instance) {
        try {
            return indicatorsRepository.updateAllInstance(instance);
        } catch (IndicoreException e) {
            // The exception is dropped without logging and reported as false, which callers cannot
            // tell apart from a false result returned by the repository.
            return false;
        }
    }
}
