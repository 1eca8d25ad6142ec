/*
 * Builds httpPdasCommunicator instances around a given httpCommunicator and passes along a CORS
 * flag that starts false and can only be switched on.
 */
package com.pridaria.api.luaxstdlib;

public class HttpPdasCommunicatorFactory implements IHttpPdasCommunicatorFactory {
    protected boolean isCors = false;

    @Override
    public void setIsCors() {
        isCors = true;
    }

    @Override
    public IHttpPdasCommunicator createHttpPdasCommunicator(httpCommunicator rc) {
        // The flag's current value is stored in each communicator at creation, so communicators
        // made before setIsCors keep the non-CORS mode.
        return httpPdasCommunicator.create(rc, isCors);
    }
}
