package com.pridaria.api.interfaces.tradingdata.accountcommissions;

import com.pridaria.api.entity.openpositions.OpenPosition;

/**
 * Close commission for an existing open position; 0 when it cannot be calculated.
 */
public interface ICommissionsProvider{
    /**
     * Calculates close commission, based on request.
     * @param position open position
     * @return value of close commission, or 0 if calculation impossible.
     */
    double getCloseCommission(OpenPosition position);
}
