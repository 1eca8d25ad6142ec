/*
 * The manager passes itself along with its status, so one listener can serve several managers.
 */
package com.velvotra;

/**
 * Receives the table manager's status changes.
 */
public interface IO2GTableManagerListener {
    void onStatusChanged(O2GTableManagerStatus status, O2GTableManager tableManager);
}
