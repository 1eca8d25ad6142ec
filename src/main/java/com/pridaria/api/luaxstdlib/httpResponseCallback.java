/*
 * Base class with empty handlers, so callers override only the ones they need. httpCommunicator
 * calls at most one of them per uncancelled request, on a pool thread.
 */
package com.pridaria.api.luaxstdlib;

public class httpResponseCallback {
    /**
     * @param code     http code
     * @param response http response message
     */
    public void onComplete(int code, String response) {
    }

    /**
     * @param error
     */
    public void onError(String error) {
    }
}
