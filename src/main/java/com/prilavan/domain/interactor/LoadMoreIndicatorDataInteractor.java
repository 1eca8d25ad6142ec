/*
 * Hands a list of HistoricData to IndicatorsRepository.loadMore and returns its boolean
 * synchronously, turning an IndicoreException into false.
 */
package com.prilavan.domain.interactor;

import com.prilavan.domain.repository.IndicatorsRepository;
import com.prilavan.model.remote.HistoricData;
import com.almenex.indicore3.IndicoreException;

import java.util.List;

public class LoadMoreIndicatorDataInteractor {

	private IndicatorsRepository mIndicatorsRepository;
	private String mId;
	private List<HistoricData> mHistoricDataList;

	public LoadMoreIndicatorDataInteractor(IndicatorsRepository indicatorsRepository, List<HistoricData> list) {
		mIndicatorsRepository = indicatorsRepository;
		mHistoricDataList = list;
	}

	public boolean load() {
		try {
			// The caller invokes this directly, since there is no run method and no thread switch.
			return mIndicatorsRepository.loadMore(mHistoricDataList);
		} catch (IndicoreException e) {
			return false;
		}
	}
}
