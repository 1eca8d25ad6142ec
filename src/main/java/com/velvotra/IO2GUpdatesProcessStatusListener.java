/*
 * Has a single callback, which receives the new status as an O2GUpdatesProcessStatus value.
 */
package com.velvotra;

/**
 * Receives the table manager's updates processing status.
 */
public interface IO2GUpdatesProcessStatusListener {
    void onUpdatesProcessStatusChanged(O2GUpdatesProcessStatus status);
}
