/*
 * Completion and failure both carry the request ID, so a listener can match them to what it sent.
 * Table updates carry no ID.
 */
package com.velvotra;

/**
 * Receives the outcome of requests sent through O2GSession, and table updates.
 */
public interface IO2GResponseListener {
    void onRequestCompleted(String requestId, O2GResponse response);

    void onRequestFailed(String requestId, String error);

    void onTablesUpdates(O2GResponse response);
}
