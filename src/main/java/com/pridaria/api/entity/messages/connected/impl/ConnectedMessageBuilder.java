/*
 * build returns this same instance, but typed only as IMessage.
 */
package com.pridaria.api.entity.messages.connected.impl;

import com.pridaria.api.entity.messages.IMessage;

public class ConnectedMessageBuilder extends ConnectedMessage
{
    public IMessage build()
    {
        return this;
    }
}
