/*
 * Mutable subclass that adds open positions singly or from an OpenPositionsList, sets the account
 * id, and hands itself back from build.
 */
package com.pridaria.api.entity.messages.getopenpositions.impl;

import com.pridaria.api.entity.openpositions.OpenPositionUpdate;
import com.pridaria.api.luaxstdlib.stdlib;

/**
 * Implementation of open positions message builder.
 */
public class GetOpenPositionsMessageBuilder extends GetOpenPositionsMessage {

    public void addOpenPosition(OpenPositionUpdate openPositionUpdate) {
        openPositionsList.add(openPositionUpdate);
    }

    public void addOpenPositions(OpenPositionsList openPositions) {
        if (openPositionsList == null)
            stdlib.print("openPositionsList == nil");
        if (openPositions != null) {
            // Appends each element from index 0 to length()-1 after any positions already present,
            // so adding the same list twice stores its entries twice; a null list is skipped.
            for (int i = 0; i <= openPositions.length() - 1; i++)
                openPositionsList.add(openPositions.get(i));
        }
    }

    public void setAccountId(final String value) {
        accountId = value;
    }

    /**
     * Returns this object itself, so later addOpenPosition or setAccountId calls also change the
     * message that was already returned.
     */
    public GetOpenPositionsMessage build(){
        return this;
    }

}
