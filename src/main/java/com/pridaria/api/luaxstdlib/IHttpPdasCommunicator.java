/*
 * Contract for sending a message to an endpoint with an asynchronous callback, and for cancelling
 * pending sends.
 */
package com.pridaria.api.luaxstdlib;

public interface IHttpPdasCommunicator {
    void sendMessage(String url, String message, httpResponseCallback rc);
    void cancel();
}
