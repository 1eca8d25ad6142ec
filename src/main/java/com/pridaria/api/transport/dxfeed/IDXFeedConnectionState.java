/*
 * Connection state flags: connected, connecting, disconnected, plus hasError and the error.
 */
package com.pridaria.api.transport.dxfeed;

public interface IDXFeedConnectionState {

    boolean hasError();
    boolean isConnected();
    boolean isConnecting();
    boolean isDisconnected();
    IDXFeedConnectionError getError();

}
