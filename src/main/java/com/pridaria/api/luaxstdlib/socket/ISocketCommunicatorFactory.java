/*
 * Creates socket communicator instances without callers naming the concrete class.
 */
package com.pridaria.api.luaxstdlib.socket;

public interface ISocketCommunicatorFactory {
    ISocketCommunicator createSocketCommunicator();
}
