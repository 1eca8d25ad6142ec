/*
 * Carries no data; getType is its only content and always returns MessageType.Connected.
 */
package com.pridaria.api.entity.messages.connected.impl;

import com.pridaria.api.entity.messages.MessageType;
import com.pridaria.api.entity.messages.connected.IConnectedMessage;

@SuppressWarnings("unused")
public class ConnectedMessage implements IConnectedMessage
{
    @Override
    public String getType()
    {
        return MessageType.Connected;
    }
}
