package com.pridaria.api.entity.messages.updatemessages;

import com.pridaria.api.entity.messages.IMessage;

/**
 * Base message which accept update command
 * 
 */
public interface IUpdateMessage extends IMessage {

    /**
     * Returns update command type
     * @return update command type
     * @see UpdateCommandType UpdateCommandType
     */
    public int getUpdateCommand();
}
