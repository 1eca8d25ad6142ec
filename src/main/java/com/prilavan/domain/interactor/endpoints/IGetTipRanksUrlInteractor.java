/*
 * Contract for fetching the analyst research URL for a login and connection name, with the result
 * delivered to a listener.
 */
package com.prilavan.domain.interactor.endpoints;

import com.prilavan.domain.callback.IValueResponseListener;
import com.prilavan.model.local.EndpointAuthRequest;

public interface IGetTipRanksUrlInteractor {
    void getTipRanksUrl(final EndpointAuthRequest authRequest, String connName, IValueResponseListener<String> listener);
}
