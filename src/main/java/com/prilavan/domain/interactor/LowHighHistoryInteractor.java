/*
 * Asks HistoricDataRepository.getTimeFramePrices for a given number of candles of an offer, and
 * the repository delivers the HistoricData list to the listener.
 */
package com.prilavan.domain.interactor;

import com.prilavan.domain.callback.DataResponseListener;
import com.prilavan.domain.interactor.base.BaseInteractor;
import com.prilavan.domain.repository.HistoricDataRepository;
import com.prilavan.model.remote.HistoricData;
import com.prilavan.model.remote.Offer;

import java.util.List;

public class LowHighHistoryInteractor extends BaseInteractor {

	private HistoricDataRepository mHistoricDataRepository;
	private DataResponseListener<List<HistoricData>> mResponseListener;
	private Offer mOffer;
	/**
	 * The count is passed through unchanged; no bound is checked here.
	 */
	private int mCandles;

	public LowHighHistoryInteractor(HistoricDataRepository historicDataRepository, Offer offer, int candlesCount,
									DataResponseListener<List<HistoricData>> responseListener) {

		mHistoricDataRepository = historicDataRepository;
		mResponseListener = responseListener;
		mOffer = offer;
		mCandles = candlesCount;
	}

	@Override
	public void run() {
		// Unlike HistoricDataInteractor, this call passes no timeframe, forceNew flag or
		// WeekendData.
		mHistoricDataRepository.getTimeFramePrices(mOffer, mCandles, mResponseListener);
	}
}
