package com.pridaria.api.entity.messages.updatemessages;

import com.pridaria.api.entity.openpositions.OpenPositionUpdate;

/**
 * Base interface for {@link OpenPositionUpdate OpenPositionUpdate} update messages
 * 
 */
public interface IOpenPositionUpdateMessage extends IUpdateMessage {

    /**
     * Returns {@link OpenPositionUpdate OpenPositionUpdate}
     * @return entity associated with this message
     */
    public OpenPositionUpdate getPosition();
}
