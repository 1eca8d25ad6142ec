/*
 * Holds open position updates and an account id set through GetOpenPositionsMessageBuilder,
 * returning the positions as a newly built array along with the fixed type name GetOpenPositions.
 */
package com.pridaria.api.entity.messages.getopenpositions.impl;

import com.pridaria.api.entity.messages.getopenpositions.IGetOpenPositionsMessage;
import com.pridaria.api.entity.openpositions.OpenPositionUpdate;

/**
 * Implementation of open positions messages.
 */
public class GetOpenPositionsMessage implements IGetOpenPositionsMessage {

    protected OpenPositionsList openPositionsList = new OpenPositionsList();
    /**
     * Null until setAccountId is called on the builder.
     */
    protected String accountId;

    @Override
    public OpenPositionUpdate[] getOpenPositions() {
        return openPositionsList.toArray();
    }

    @Override
    public String getAccountId() {
        return accountId;
    }

    @Override
    public String getType() {
        return "GetOpenPositions";
    }

}
