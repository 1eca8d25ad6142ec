/*
 * Contract that takes a Pushy token string and reports a PushyToken result to an
 * IDataResponseListener.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.model.local.PushyToken;

public interface IPushyTokenInteractor {
    void execute(String pushyToken, IDataResponseListener<PushyToken> iDataResponseListener);
}
