/*
 * Marker type that adds no methods to IMessage.
 */
package com.pridaria.api.entity.messages.connected;

import com.pridaria.api.entity.messages.IMessage;

public interface IConnectedMessage extends IMessage
{
}
