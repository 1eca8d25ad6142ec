/*
 * Contract for fetching and storing the endpoint URLs for a login and connection name.
 */
package com.prilavan.domain.interactor.endpoints;

import com.prilavan.model.local.EndpointAuthRequest;

public interface IGetEndpointsTokenInteractor {
    void getEndpointUrls(final EndpointAuthRequest authRequest, String connName);
}
