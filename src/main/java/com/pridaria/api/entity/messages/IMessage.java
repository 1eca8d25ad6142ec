package com.pridaria.api.entity.messages;

/**
 * Shown implementations return a MessageType constant from getType.
 */
public interface IMessage
{
    /**
     * Returns message type which is used by framework to handle incoming message
     * @return
     *      message type string
     */
    public String getType();
}
