package com.pridaria.api.entity.messages.getopenpositions;

import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.openpositions.OpenPositionUpdate;

/**
 * Interface upon which all open positions messages are implemented.
 */
public interface IGetOpenPositionsMessage extends IMessage {

    /**
     * Gets open positions array.
     *
     * @return open positions array
     */
    OpenPositionUpdate[] getOpenPositions();

    /**
     * Gets account id.
     *
     * @return account id value
     */
    String getAccountId();

}
