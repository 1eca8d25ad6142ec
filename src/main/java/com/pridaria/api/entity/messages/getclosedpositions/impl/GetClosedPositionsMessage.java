/*
 * Holds closed position updates in a ClosedPositionsList that the builder subclass fills;
 * getClosedPositions returns a newly built array on each call, and getType returns
 * "GetClosedPositions".
 */
package com.pridaria.api.entity.messages.getclosedpositions.impl;

import com.pridaria.api.entity.closedpositions.ClosedPositionUpdate;
import com.pridaria.api.entity.messages.getclosedpositions.IGetClosedPositionsMessage;

public class GetClosedPositionsMessage implements IGetClosedPositionsMessage {

    protected ClosedPositionsList closedPositionsList = new ClosedPositionsList();

    public GetClosedPositionsMessage() {
    }


    public ClosedPositionUpdate[] getClosedPositions() {
        return closedPositionsList.toArray();
    }

    /**
     * @see com.pridaria.api.entity.messages.IMessage#getType()
     */
    public String getType() {
        return "GetClosedPositions";
    }
}
