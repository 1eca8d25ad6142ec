/*
 * Callback with one method signalling that a request completed, with no failure path.
 */
package com.prilavan.domain.callback;

public interface IResponseListener {
    void onRequestCompleted();
}
