/*
 * Has a single callback, which receives the provider's new status as an O2GRolloverStatus.
 */
package com.velvotra;

/**
 * Receives the rollover provider's status changes.
 */
public interface IO2GRolloverProviderListener {
    void onStatusChanged(O2GRolloverStatus status);
}
