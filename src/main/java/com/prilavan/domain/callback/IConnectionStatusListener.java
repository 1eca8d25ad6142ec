/*
 * Callback that receives a connection status, passed as an ISessionStatusCode.
 */
package com.prilavan.domain.callback;

import com.prilavan.domain.callback.sessionStatusCode.ISessionStatusCode;

public interface IConnectionStatusListener {
    void onConnectionStatusChanged(ISessionStatusCode connectionStatus);
}
