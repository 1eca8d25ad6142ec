/*
 * Declares lookups of open positions by order id, by account, by account and offer, or as a full
 * snapshot, along with the manager state.
 */
package com.pridaria.api.interfaces.tradingdata.openpositions;

import com.pridaria.api.entity.openpositions.OpenPosition;
import com.pridaria.api.entity.openpositions.OpenPositionCalculatedFields;
import com.pridaria.api.interfaces.tradingdata.IDataManagerState;

public interface IOpenPositionsProvider {

    IDataManagerState getManagerState();

    OpenPosition getInternalOpenPosition(String orderId);

    OpenPosition[] getInternalOpenPositionByAccount(String accountId);

    OpenPosition[] getInternalOpenPositionByAccountAndOffer(String accountId, String offerId);

    OpenPosition[] getInternalOpenPositionsSnapshot();

    /**
     * Takes an open position, such as one returned by the lookups above, and yields its calculated
     * fields.
     */
    OpenPositionCalculatedFields getCalculatedFields(OpenPosition openPosition);

}
