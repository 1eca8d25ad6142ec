/*
 * Synchronously updates one indicator instance through IndicatorsRepository.updateInstance,
 * passing the updateLast flag fixed at construction, and returns the repository's boolean. It does
 * not extend BaseInteractor, so the caller chooses the thread.
 */
package com.prilavan.domain.interactor;

import com.prilavan.domain.repository.IndicatorsRepository;
import com.almenex.indicore3.IndicatorInstance;
import com.almenex.indicore3.IndicoreException;

public class GetDataFromIndicatorInteractor {

	private IndicatorsRepository mIndicatorsRepository;
	private IndicatorInstance mInstance;
	private boolean mUpdateLast;

	public GetDataFromIndicatorInteractor(IndicatorsRepository indicatorsRepository,
	                                      IndicatorInstance instance, boolean updateLast) {
		mIndicatorsRepository = indicatorsRepository;
		mUpdateLast = updateLast;
		mInstance = instance;
	}

	public boolean GetData() {
		try {
			return mIndicatorsRepository.updateInstance(mInstance, mUpdateLast);
		} catch (IndicoreException e) {
			return false;
		}
	}
}
