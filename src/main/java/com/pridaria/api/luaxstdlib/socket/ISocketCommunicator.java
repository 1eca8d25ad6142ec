/*
 * Connects to an address, sends text, reports its current state, and keeps listeners for state
 * changes and received messages.
 */
package com.pridaria.api.luaxstdlib.socket;

public interface ISocketCommunicator {
    void connect(String addr);

    void close();

    void send(String message);

    SocketCommunicatorState getState();

    void subscribeStateChange(ISocketStateChangeListener listener);
    
    void unsubscribeStateChange(ISocketStateChangeListener listener);

    void subscribeMessageReceive(ISocketReceiveMessageListener listener);

    void unsubscribeMessageReceive(ISocketReceiveMessageListener listener);
}
