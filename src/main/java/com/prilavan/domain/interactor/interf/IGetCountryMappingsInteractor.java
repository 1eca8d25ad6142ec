/*
 * Declares fetching a CountryMapResponse, delivered through a data response listener.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.model.local.CountryMapResponse;

public interface IGetCountryMappingsInteractor {

    void execute(IDataResponseListener<CountryMapResponse> responseListener);

}
