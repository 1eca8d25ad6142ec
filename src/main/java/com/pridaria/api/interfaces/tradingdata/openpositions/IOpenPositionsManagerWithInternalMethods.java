/*
 * Extends the open positions manager with extra lookups of open positions by order id, by account
 * id, or by account and offer id.
 */
package com.pridaria.api.interfaces.tradingdata.openpositions;

import com.pridaria.api.entity.openpositions.OpenPosition;
import com.pridaria.api.entity.openpositions.RawOpenPosition;

public interface IOpenPositionsManagerWithInternalMethods extends IOpenPositionsManager {

    OpenPosition getInternalOpenPosition(String orderId);

    /**
     * This and the next method both take only an account id and return an array of open positions.
     */
    OpenPosition[] getInternalCalculatedOpenPositionByAccountId(String accountId);

    OpenPosition[] getInternalOpenPositionByAccountId(String accountId);

    OpenPosition[] getInternalOpenPositionByAccountIdAndOffer(String accountId, String offerId);

    OpenPosition[] getInternalOpenPositionsSnapshot();

    RawOpenPosition[] getInternalRawOpenPositionByAccountId(String accountId);

}
