/*
 * Declares fetching a LocationResponse through a data listener; the final modifier on the
 * parameter has no effect on implementations.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.model.remote.LocationResponse;

public interface IGetLocationInteractor {

    void execute(final IDataResponseListener<LocationResponse> responseListener);
}
