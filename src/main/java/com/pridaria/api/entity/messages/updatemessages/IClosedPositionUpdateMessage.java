package com.pridaria.api.entity.messages.updatemessages;

import com.pridaria.api.entity.closedpositions.ClosedPositionUpdate;

/**
 * Base interface for {@link ClosedPositionUpdate ClosedPositionUpdate} update messages
 *
 */
public interface IClosedPositionUpdateMessage extends IUpdateMessage {

    /**
     * Returns {@link ClosedPositionUpdate ClosedPositionUpdate}
     * @return entity associated with this message
     */
    public ClosedPositionUpdate getPosition();
}
