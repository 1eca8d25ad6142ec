/*
 * Callback run with the new state after each communicator state change.
 */
package com.pridaria.api.luaxstdlib.socket;

public interface ISocketStateChangeListener {
    void onChange(SocketCommunicatorState newState);
}
