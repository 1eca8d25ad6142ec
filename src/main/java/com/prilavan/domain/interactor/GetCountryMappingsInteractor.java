/*
 * Asks the CountryMapRepository for country mappings and hands the listener over to the
 * repository, which is left to deliver the CountryMapResponse or a failure.
 */
package com.prilavan.domain.interactor;

import com.prilavan.domain.callback.DataResponseListener;
import com.prilavan.domain.interactor.base.BaseInteractor;
import com.prilavan.domain.repository.CountryMapRepository;
import com.prilavan.model.local.CountryMapResponse;

public class GetCountryMappingsInteractor extends BaseInteractor {

	private DataResponseListener<CountryMapResponse> mResponseListener;
	private CountryMapRepository mCountryMapRepository;

	public GetCountryMappingsInteractor(CountryMapRepository countryMapRepository,
	                                    DataResponseListener<CountryMapResponse> responseListener) {

		mResponseListener = responseListener;
		mCountryMapRepository = countryMapRepository;
	}

	@Override
	public void run() {
		// Interactors such as GetSubscriptionsInteractor post through mMainThread, but this one
		// posts nothing itself.
		mCountryMapRepository.getCountryMappings(mResponseListener);
	}
}
