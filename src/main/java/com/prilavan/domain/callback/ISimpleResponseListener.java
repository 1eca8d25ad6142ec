/*
 * Callback for a request that reports only completion or failure and carries no data.
 */
package com.prilavan.domain.callback;

public interface ISimpleResponseListener {
    void onRequestCompleted();
    void onRequestFailed();
}
