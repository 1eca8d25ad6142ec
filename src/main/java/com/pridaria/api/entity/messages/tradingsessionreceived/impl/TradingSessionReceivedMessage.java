/*
 * Message with no data whose only behaviour is returning its fixed type tag.
 */
package com.pridaria.api.entity.messages.tradingsessionreceived.impl;

import com.pridaria.api.entity.messages.tradingsessionreceived.ITradingSessionReceivedMessage;

public class TradingSessionReceivedMessage implements ITradingSessionReceivedMessage {

    @Override
    public String getType() {
        return "TradingSessionReceived";
    }
}
