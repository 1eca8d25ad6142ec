/*
 * Marker contract for reconnecting messages with no members beyond IMessage.
 */
package com.pridaria.api.entity.messages.reconnecting;

import com.pridaria.api.entity.messages.IMessage;

public interface IReconnectingMessage extends IMessage {
}
