/*
 * Stoppable controller that fetches an SSO token, or a token for a named provider, and reports it
 * through a callback.
 */
package com.pridaria.api.controllers.ssotokencontroller;

import com.pridaria.api.controllers.IStoppableController;

public interface ISsoTokenController extends IStoppableController {
    public void getSsoToken(IGetTokenCallback callback);
    public void getProviderToken(String provider, IGetTokenCallback callback);
}
