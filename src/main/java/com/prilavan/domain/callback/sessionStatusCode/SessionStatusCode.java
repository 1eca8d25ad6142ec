/*
 * Wraps the library's IConnectionStatus as an ISessionStatusCode. Each state query is forwarded to
 * it unchanged, and the two remaining methods combine or unwrap that state.
 */
package com.prilavan.domain.callback.sessionStatusCode;

import com.pridaria.api.interfaces.connection.IConnectionStatus;

public class SessionStatusCode implements ISessionStatusCode {
    private final IConnectionStatus connectionStatus;

    public SessionStatusCode(IConnectionStatus connectionStatus) {
        this.connectionStatus = connectionStatus;
    }

    @Override
    public boolean isConnected() {
        return connectionStatus.isConnected();
    }

    @Override
    public boolean isDisconnected() {
        return connectionStatus.isDisconnected();
    }

    @Override
    public boolean isConnecting() {
        return connectionStatus.isConnecting();
    }

    @Override
    public boolean isReconnecting() {
        return connectionStatus.isReconnecting();
    }

    @Override
    public boolean hasError() {
        return connectionStatus.hasError();
    }

    @Override
    public boolean isNotLost() {
        // True when the session is connected, connecting or reconnecting. A status with none of
        // these three flags set, such as a plain disconnect, returns false.
        return isConnected() || isConnecting() || isReconnecting();
    }

    @Override
    public String getError() {
        // Returns the message of the status's error object. Call it only when hasError() is true,
        // because getError() is dereferenced without a null check.
        return connectionStatus.getError().getMessage();
    }
}
