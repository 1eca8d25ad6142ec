/*
 * Declares getting a Subscription for a session id and token through a data response listener.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.model.local.Subscription;

public interface IGetSubscriptionsInteractor {

    void execute(String sessionId, String token, IDataResponseListener<Subscription> responseListener);
}
