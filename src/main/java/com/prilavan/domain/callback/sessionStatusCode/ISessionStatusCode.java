/*
 * Read-only view of a session's connection state: connected, disconnected, connecting,
 * reconnecting, an error flag and message, plus isNotLost, which combines these flags.
 */
package com.prilavan.domain.callback.sessionStatusCode;

@SuppressWarnings("unused")
public interface ISessionStatusCode {
    boolean isConnected();
    boolean isDisconnected();
    boolean isConnecting();
    boolean isReconnecting();
    boolean hasError();
    boolean isNotLost();
    String getError();
}
