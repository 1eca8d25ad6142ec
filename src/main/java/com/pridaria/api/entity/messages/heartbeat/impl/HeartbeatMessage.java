/*
 * Heartbeat data holder; the subscribed-symbol count starts at 0, and the checksum and request id
 * start null until a builder in this package fills them.
 */
package com.pridaria.api.entity.messages.heartbeat.impl;

import com.pridaria.api.entity.messages.heartbeat.IHeartbeatMessage;

public class HeartbeatMessage implements IHeartbeatMessage {

    protected int numberOfSubscribedSymbols = 0;
    protected String requestId = null;
    protected String subscribedSymbolsCheckSum = null;

    public HeartbeatMessage() {
    }

    public int getNumberOfSubscribedSymbols() {
        return numberOfSubscribedSymbols;
    }

    public String getSubscribedSymbolsCheckSum() {
        return subscribedSymbolsCheckSum;
    }

    public String getRequestId() {
        return requestId;
    }

    @Override
    public String getType() {
        // The type tag differs from the class name; TradingHeartbeatMessage overrides it with a
        // tag of its own.
        return "TestRequestMdt";
    }
}
