/*
 * Callback run with each text message a communicator receives.
 */
package com.pridaria.api.luaxstdlib.socket;

public interface ISocketReceiveMessageListener {
    void onReceive(String message);
}
