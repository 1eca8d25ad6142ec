/*
 * Declares binding a token to a session id, with the outcome reported through a simple listener.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.domain.callback.ISimpleResponseListener;

public interface IBindTokenInteractor {

    void execute(String sessionId, String token, ISimpleResponseListener responseListener);
}
