package com.pridaria.api.entity.messages.tradingsessionreceived.impl;

import com.pridaria.api.entity.messages.connected.IConnectedMessage;

/**
 * Declared as an IConnectedMessage, so code checking that interface will match it.
 */
public class TradingSessionReceivedMessage implements IConnectedMessage {

    @Override
    public String getType() {
        return "TradingSessionReceived";
    }
}
