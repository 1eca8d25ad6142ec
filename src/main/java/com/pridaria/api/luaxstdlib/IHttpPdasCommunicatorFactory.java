/*
 * Contract for creating IHttpPdasCommunicator objects bound to an httpCommunicator, and for
 * switching them to CORS mode.
 */
package com.pridaria.api.luaxstdlib;

public interface IHttpPdasCommunicatorFactory {
    IHttpPdasCommunicator createHttpPdasCommunicator(httpCommunicator rc);
    void setIsCors();
}
