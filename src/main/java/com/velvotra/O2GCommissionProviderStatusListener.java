/*
 * A status change arrives as an O2GCommissionStatusCode; the update request carries no arguments.
 */
package com.velvotra;

/**
 * Receives the commissions provider's status changes and requests to update commissions.
 */
public interface O2GCommissionProviderStatusListener {
    void onChangeCommissionProviderStatus(O2GCommissionStatusCode status);

    void onNeedUpdateCommissions();
}
