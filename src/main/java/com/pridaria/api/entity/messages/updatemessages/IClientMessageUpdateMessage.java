package com.pridaria.api.entity.messages.updatemessages;

import com.pridaria.api.entity.clientmessage.ClientMessage;

/**
 * Base interface for {@link ClientMessage ClientMessage} update messages
 *
 */
public interface IClientMessageUpdateMessage extends IUpdateMessage {

    /**
     * Returns {@link ClientMessage ClientMessage}
     * @return entity associated with this message
     */
    public ClientMessage getClientMessage();
}
