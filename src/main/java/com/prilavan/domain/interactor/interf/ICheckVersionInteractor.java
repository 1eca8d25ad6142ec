/*
 * Declares fetching a VersionResponse with no inputs, delivered through a data response listener.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.model.remote.VersionResponse;

public interface ICheckVersionInteractor {

    void execute(IDataResponseListener<VersionResponse> responseListener);

}
