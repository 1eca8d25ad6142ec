/*
 * Declares posting a Subscription for a session id, reporting the outcome through a simple
 * response listener.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.domain.callback.ISimpleResponseListener;
import com.prilavan.model.local.Subscription;

public interface IPostSubscriptionInteractor {

    void execute(String sessionId, Subscription subscription, ISimpleResponseListener responseListener);
}
