/*
 * Produces a new, independent SocketCommunicator on each call, starting in the CLOSED state.
 */
package com.pridaria.api.luaxstdlib.socket;

public class SocketCommunicatorFactory implements ISocketCommunicatorFactory {

    @Override
    public ISocketCommunicator createSocketCommunicator() {
        return new SocketCommunicator();
    }
    
}
