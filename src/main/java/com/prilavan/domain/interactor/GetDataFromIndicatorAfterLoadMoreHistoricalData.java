/*
 * Runs IndicatorsRepository.updateAllInstance on one indicator instance and returns its boolean
 * synchronously. It has no run method and is called directly.
 */
package com.prilavan.domain.interactor;

import com.prilavan.domain.repository.IndicatorsRepository;
import com.almenex.indicore3.IndicatorInstance;
import com.almenex.indicore3.IndicoreException;

public class GetDataFromIndicatorAfterLoadMoreHistoricalData {

	private IndicatorsRepository mIndicatorsRepository;
	private IndicatorInstance mInstance;

	public GetDataFromIndicatorAfterLoadMoreHistoricalData(IndicatorsRepository indicatorsRepository,
														   IndicatorInstance instance) {
		mIndicatorsRepository = indicatorsRepository;
		mInstance = instance;
	}

	public boolean GetData() {
		try {
			return mIndicatorsRepository.updateAllInstance(mInstance);
		} catch (IndicoreException e) {
			return false;
		}
	}
}
