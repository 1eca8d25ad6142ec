/*
 * Builder with nothing to set, where build returns this instance as an IMessage.
 */
package com.pridaria.api.entity.messages.tradingsessionreceived.impl;

import com.pridaria.api.entity.messages.IMessage;

public class TradingSessionReceivedMessageBuilder extends TradingSessionReceivedMessage {
    public IMessage build() {
        return this;
    }
}
