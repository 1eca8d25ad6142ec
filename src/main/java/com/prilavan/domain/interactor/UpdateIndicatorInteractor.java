/*
 * Refreshes an indicator synchronously: unlike the other interactors here it is not a
 * BaseInteractor, so update() calls the repository on the caller's thread and returns its result.
 */
package com.prilavan.domain.interactor;

import com.prilavan.domain.repository.IndicatorsRepository;
import com.prilavan.model.remote.HistoricData;
import com.almenex.indicore3.IndicoreException;

/**
 * Indicator updater
 */
public class UpdateIndicatorInteractor {
    private IndicatorsRepository mIndicatorsRepository;
    private HistoricData mHistoricData;
    private boolean mUpdateLast;

    public UpdateIndicatorInteractor(IndicatorsRepository indicatorsRepository, HistoricData historicData,
                                     boolean updateLast) {
        mIndicatorsRepository = indicatorsRepository;
        mHistoricData = historicData;
        mUpdateLast = updateLast;
    }

    public boolean update() {
        try {
            return mIndicatorsRepository.updateLastValue(mHistoricData, mUpdateLast);
        } catch (IndicoreException e) {
            return false;
        }
    }
}
