/*
 * Loads the indicator list for a language from IndicatorsRepository and posts either the list or a
 * failure to the listener through mMainThread. One callback is posted per run, whether
 * loadIndicators returns or throws an IndicoreException.
 */
package com.prilavan.domain.interactor;

import com.prilavan.domain.callback.DataResponseListener;
import com.prilavan.domain.interactor.base.BaseInteractor;
import com.prilavan.domain.repository.IndicatorsRepository;
import com.prilavan.model.Indicator.Indicator;
import com.almenex.indicore3.IndicoreException;

import java.util.List;

public class LoadIndicatorsInteractor extends BaseInteractor {
	private IndicatorsRepository mIndicatorsRepository;
	private DataResponseListener<List<Indicator>> mResponseListener;
	private String mLanguage;

	public LoadIndicatorsInteractor(IndicatorsRepository indicatorsRepository, String language,
	                                DataResponseListener<List<Indicator>> responseListener) {
		mIndicatorsRepository = indicatorsRepository;
		mResponseListener = responseListener;
		mLanguage = language;
	}

	@Override
	public void run() {
		try {
			// The second argument is always true here. The list is final so that the posted
			// Runnable can capture it.
			final List<Indicator> indicatorList = mIndicatorsRepository.loadIndicators(mLanguage, true);
			mMainThread.post(new Runnable() {
				@Override
				public void run() {
					mResponseListener.onDataLoaded(indicatorList);
				}
			});
		} catch (IndicoreException e) {
			mMainThread.post(new Runnable() {
				@Override
				public void run() {
					mResponseListener.onDataLoadFailed();
				}
			});
		}
	}
}
