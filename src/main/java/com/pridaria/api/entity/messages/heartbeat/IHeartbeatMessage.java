/*
 * Heartbeat message view: the count of subscribed symbols, a checksum string for them, and a
 * request id.
 */
package com.pridaria.api.entity.messages.heartbeat;

import com.pridaria.api.entity.messages.IMessage;

public interface IHeartbeatMessage extends IMessage {

    int getNumberOfSubscribedSymbols();

    String getRequestId();

    String getSubscribedSymbolsCheckSum();
}
