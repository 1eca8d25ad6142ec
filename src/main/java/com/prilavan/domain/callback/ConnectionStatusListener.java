/*
 * Receives the session status code each time the connection status changes.
 */
package com.prilavan.domain.callback;

import com.velvotra.O2GSessionStatusCode;

public interface ConnectionStatusListener {
    void onConnectionStatusChanged(O2GSessionStatusCode status);
}
