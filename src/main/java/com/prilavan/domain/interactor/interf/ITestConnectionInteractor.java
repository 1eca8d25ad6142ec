/*
 * Contract that takes an access token, an endpoint and ProxySettings, and answers through a
 * listener typed Void, so the response carries no data value.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.model.local.ProxySettings;

public interface ITestConnectionInteractor {
    void execute(String accessToken, String endpoint, ProxySettings proxySettings,
                 IDataResponseListener<Void> iDataResponseListener);
}
