/*
 * Holds connection state, changed through int codes with optional error text, and keeps a set of
 * state listeners.
 */
package com.pridaria.api.transport.dxfeed;

public interface IDXFeedConnectionStateManager {

    void changeState(int newState);
    void changeStateWithError(int newState, String errorMessage);

    void subscribe(IDXFeedConnectionStateListener listener);
    void unsubscribe(IDXFeedConnectionStateListener listener);

    IDXFeedConnectionState getState();

}
