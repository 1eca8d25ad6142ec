/*
 * Marker contract for a trading session received notice, adding nothing to IMessage.
 */
package com.pridaria.api.entity.messages.tradingsessionreceived;

import com.pridaria.api.entity.messages.IMessage;

public interface ITradingSessionReceivedMessage extends IMessage {
}
