/*
 * Requests historical prices for an offer and a timeframe from HistoricDataRepository. The
 * requested count, the forceNew flag and the WeekendData are passed through unchanged, and the
 * repository delivers the HistoricData list to the listener.
 */
package com.prilavan.domain.interactor;

import com.prilavan.domain.callback.DataResponseListener;
import com.prilavan.domain.interactor.base.BaseInteractor;
import com.prilavan.domain.repository.HistoricDataRepository;
import com.prilavan.model.chart.WeekendData;
import com.prilavan.model.remote.HistoricData;
import com.prilavan.model.remote.Offer;
import com.prilavan.ui.chart.Timeframe;

import java.util.List;

public class HistoricDataInteractor extends BaseInteractor {

	private HistoricDataRepository mHistoricDataRepository;
	private DataResponseListener<List<HistoricData>> mResponseListener;
	private boolean mForceNew;
	private Timeframe mTimeframe;
	private Offer mOffer;
	/**
	 * Number of entries asked of the repository; no range check happens here, so zero or negative
	 * values go through as given.
	 */
	private int mCount;
	private WeekendData mWeekendData;

	public HistoricDataInteractor(HistoricDataRepository historicDataRepository, Offer offer, Timeframe timeframe,
	                                int count, boolean forceNew, WeekendData weekendData,
	                                DataResponseListener<List<HistoricData>> responseListener) {

		mHistoricDataRepository = historicDataRepository;
		mResponseListener = responseListener;
		mTimeframe = timeframe;
		mOffer = offer;
		mCount = count;
		mForceNew = forceNew;
		mWeekendData = weekendData;
	}

	@Override
	public void run() {
		// Argument order must match getHistoricalPrices, which takes timeframe before offer, the
		// reverse of the constructor.
		mHistoricDataRepository.getHistoricalPrices(mTimeframe, mOffer, mCount, mForceNew, mWeekendData, mResponseListener);
	}
}
